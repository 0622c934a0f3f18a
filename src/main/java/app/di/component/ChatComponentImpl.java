/*
 * Builds the ChatComponent. The builder supplies a ChatModule, or a new one by default; initialize
 * wraps the module's presenter and DaoSession factories in DoubleCheck; and inject sets both on a
 * ChatActivity.
 */
package app.di.component;

import app.common.base.activity.BaseMvpActivity_MembersInjector;
import app.di.module.ChatDaoSessionProviderFactory;
import app.di.module.ChatModule;
import app.di.module.PresenterProviderFactory;

import com.ixrivex.android.model.db.bean.DaoSession;
import com.ixrivex.android.module.chat.activity.ChatActivity;
import com.ixrivex.android.module.chat.activity.ChatActivityMembersInjector;
import com.ixrivex.common.base.presenter.Presenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatComponentImpl implements ChatComponent {
  private Provider<Presenter> presenterProvider;

  private Provider<DaoSession> daoSessionProvider;

  public static ChatComponentBuilder builder() {
    return new ChatComponentBuilder();
  }

  /**
   * Shortcut for a component backed by a default ChatModule.
   */
  public static ChatComponent create() {
    return new ChatComponentBuilder().build();
  }

  private ChatComponentImpl(ChatModule chatModuleParam) {
    initialize(chatModuleParam);
  }

  private void initialize(final ChatModule chatModuleParam) {
    // DoubleCheck keeps one presenter and one DaoSession per component. Activities injected by the
    // same component share them, while a fresh component per activity gives each its own.
    this.presenterProvider = DoubleCheck.provider(PresenterProviderFactory.create(chatModuleParam));
    this.daoSessionProvider = DoubleCheck.provider(ChatDaoSessionProviderFactory.create(chatModuleParam));
  }

  private ChatActivity injectChatActivity(ChatActivity instance) {
    // The presenter goes in first, through the base activity's injector, then the DaoSession
    // through ChatActivity's own. If the DaoSession factory throws on null, the presenter is
    // already set.
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    ChatActivityMembersInjector.injectDaoSession(instance, daoSessionProvider.get());
    return instance;
  }

  @Override
  public void inject(ChatActivity activity) {
    injectChatActivity(activity);
  }

  public static final class ChatComponentBuilder {
    private ChatModule chatModule;

    private ChatComponentBuilder() {
    }

    public ChatComponent build() {
      if (chatModule == null) {
        this.chatModule = new ChatModule();
      }
      return new ChatComponentImpl(chatModule);
    }

    public ChatComponentBuilder setChatModule(ChatModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
      return this;
    }
  }
}
