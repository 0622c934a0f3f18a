/*
 * Activity-scoped Dagger component that fills a ChatActivity's presenter and DaoSession from
 * ChatModule.
 */
package app.di.component;

import app.di.ActivityScope;
import app.di.module.ChatModule;

import com.ixrivex.android.module.chat.activity.ChatActivity;

import dagger.Component;

@ActivityScope
@Component(modules = ChatModule.class)
public interface ChatComponent {
    void inject(ChatActivity activity);
}
