/*
 * Wires providers once in initialize and later fills an activity's fields on inject. The view
 * becomes a constant provider, and the model is built from a cache that AppComponent supplies. The
 * sentence list, adapter, model and presenter are each wrapped in DoubleCheck, so one component
 * instance creates each at most once. The adapter is built from the same cached sentence list
 * provider that the activity is injected from, so both receive one list instance.
 */
package app.match.publish.component;

import com.ixrivex.android.model.bean.SentenceInfo;
import com.ixrivex.android.module.match.adapter.RecordTipsAdapter;
import com.ixrivex.android.module.match.model.PublishHeartSoundModel;
import com.ixrivex.android.module.match.model.PublishHeartSoundModelFactory;
import com.ixrivex.android.module.match.presenter.PublishHeartSoundPresenter;
import com.ixrivex.android.module.match.presenter.PublishHeartSoundPresenterFactory;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity_MembersInjector;

import app.common.base.activity.BaseMvpActivity_MembersInjector;
import app.mvp.component.ComponentCache;
import app.di.component.AppComponent;
import app.match.invitation.contract.HeartSoundContract;
import app.match.publish.module.RecordTipsAdapterFactory;
import app.match.publish.module.SentenceListFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class PublishHeartSoundComponentImpl implements PublishHeartSoundComponent {
    private Provider<RecordTipsAdapter> adapterProvider;

    private Provider<List<SentenceInfo>> sentencesProvider;

    private Provider<HeartSoundContract.InvitationView> viewProvider;

    private Provider<ComponentCache> contextProvider;

    private Provider<PublishHeartSoundModel> modelProvider;

    private Provider<PublishHeartSoundPresenter> presenterProvider;

    /**
     * Private so that instances come only from the builder, which checks both arguments first.
     */
    private PublishHeartSoundComponentImpl(AppComponent appComponent,
                                           HeartSoundContract.InvitationView viewParam) {

        initialize(appComponent, viewParam);
    }

    public static PublishHeartSoundComponent.ComponentBuilder newBuilder() {
        return new PublishHeartSoundComponentImpl.ComponentImplBuilder();
    }

    /**
     * Each provider is created before any factory that takes it, for example sentencesProvider
     * before adapterProvider. Factories store the provider reference when they are created, so a
     * still-null field would fail on the first get.
     */
    private void initialize(final AppComponent appComponent, final HeartSoundContract.InvitationView viewParam) {

        this.viewProvider = InstanceFactory.create(viewParam);
        this.contextProvider = new ComponentDependencyProvider(appComponent);
        // DoubleCheck memoizes the first get, so the model is created lazily on first use and then
        // reused for this component's lifetime.
        this.modelProvider = DoubleCheck.provider(PublishHeartSoundModelFactory.create(contextProvider));
        this.sentencesProvider = DoubleCheck.provider(SentenceListFactory.create());
        this.adapterProvider = DoubleCheck.provider(RecordTipsAdapterFactory.create(sentencesProvider));
        // the model provider is passed raw because the presenter expects the contract's model type
        this.presenterProvider = DoubleCheck.provider(PublishHeartSoundPresenterFactory.create(viewProvider,
                (Provider) modelProvider,
                sentencesProvider,
                adapterProvider));
    }

    @Override
    public void inject(PublishHeartSoundActivity activity) {
        injectActivity(activity);
    }

    /**
     * Reads from the scoped providers, so every inject on the same component hands out the same
     * presenter, list and adapter. The first call creates them.
     */
    private PublishHeartSoundActivity injectActivity(PublishHeartSoundActivity instance) {
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
        PublishHeartSoundActivity_MembersInjector.injectRecommendContents(
                instance, (sentencesProvider.get()));
        PublishHeartSoundActivity_MembersInjector.injectAdapter(
                instance, (adapterProvider.get()));
        return instance;
    }

    /**
     * Build fails through checkBuilderRequirement when a setter was not called, checking the view
     * before the AppComponent.
     */
    private static final class ComponentImplBuilder implements PublishHeartSoundComponent.ComponentBuilder {
        private AppComponent appComponent;

        private HeartSoundContract.InvitationView view;

        @Override
        public PublishHeartSoundComponent build() {
            Preconditions.checkBuilderRequirement(view, HeartSoundContract.InvitationView.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new PublishHeartSoundComponentImpl(appComponent, view);
        }

        @Override
        public PublishHeartSoundComponentImpl.ComponentImplBuilder setView(HeartSoundContract.InvitationView view) {
            // Rejects null at once instead of waiting for build.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public PublishHeartSoundComponentImpl.ComponentImplBuilder setComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Turns AppComponent.injector() into a Provider for the model factory. A null result throws
     * here instead of reaching the model.
     */
    private static class ComponentDependencyProvider implements Provider<ComponentCache> {
        private final AppComponent component;

        ComponentDependencyProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ComponentCache get() {
            return Preconditions.checkNotNull(component.injector(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
