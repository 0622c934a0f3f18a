package app.di.module2;

import android.app.Activity;

import app.di.ActivityScope;
import dagger.Module;
import dagger.Provides;

/**
 * Puts the activity a screen's component is built for into that component.
 */
@Module
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @ActivityScope
    @Provides
    Activity provideActivity() {
        return activity;
    }
}
