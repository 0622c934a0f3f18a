/*
 * Activity-scoped Dagger component that depends on AppComponent and uses HeartSoundModule to
 * inject PublishHeartSoundActivity.
 */
package app.match.publish.component;

import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;

import app.di.ActivityScope;
import app.di.component.AppComponent;
import app.match.invitation.contract.HeartSoundContract;
import app.match.publish.module.HeartSoundModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = HeartSoundModule.class)
public interface PublishHeartSoundComponent {

    void inject(PublishHeartSoundActivity activity);

    /**
     * The view is bound as an instance and AppComponent is supplied as a dependency. Both must be
     * set before build.
     */
    @Component.Builder
    interface ComponentBuilder {
        @BindsInstance
        ComponentBuilder setView(HeartSoundContract.InvitationView view);

        ComponentBuilder setComponent(AppComponent component);

        PublishHeartSoundComponent build();
    }
}
