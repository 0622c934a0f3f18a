package app.di.module2;

import androidx.fragment.app.Fragment;

import dagger.Module;
import dagger.Provides;

/**
 * Puts the fragment a screen's component is built for into that component.
 */
@Module
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    Fragment provideFragment() {
        return fragment;
    }
}
