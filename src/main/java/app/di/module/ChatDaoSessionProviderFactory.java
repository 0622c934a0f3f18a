/*
 * Dagger factory that asks the ChatModule it holds for a DaoSession on every get(), throwing
 * NullPointerException when the module returns null. ChatComponentImpl wraps it in DoubleCheck, so
 * the session is fetched once per component.
 */
package app.di.module;

import com.ixrivex.android.model.db.bean.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatDaoSessionProviderFactory implements Factory<DaoSession> {
    private final ChatModule chatModule;

    public ChatDaoSessionProviderFactory(ChatModule chatModule) {
        this.chatModule = chatModule;
    }

    public static ChatDaoSessionProviderFactory create(ChatModule chatModule) {
        return new ChatDaoSessionProviderFactory(chatModule);
    }

    public static DaoSession provideChatDaoSession(ChatModule chatModule) {
        return Preconditions.checkNotNull(chatModule.provideChatDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DaoSession get() {
        return provideChatDaoSession(chatModule);
    }
}
