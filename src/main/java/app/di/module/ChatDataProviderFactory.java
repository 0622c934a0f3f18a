/*
 * Dagger factory for the DbManager from ChatModule.provideChatData. The module is called anew on
 * each get() and the result is checked, so a null from the module throws NullPointerException
 * rather than being injected.
 */
package app.di.module;

import app.data.db.DbManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatDataProviderFactory implements Factory<DbManager> {
    private final ChatModule chatModule;

    public ChatDataProviderFactory(ChatModule chatModule) {
        this.chatModule = chatModule;
    }

    public static ChatDataProviderFactory create(ChatModule chatModule) {
        return new ChatDataProviderFactory(chatModule);
    }

    public static DbManager provideChatData(ChatModule chatModule) {
        return Preconditions.checkNotNull(chatModule.provideChatData(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DbManager get() {
        return provideChatData(chatModule);
    }
}
