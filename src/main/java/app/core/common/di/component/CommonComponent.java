package app.core.common.di.component;

import android.app.Application;

/**
 * What the app component takes from outside: the application.
 */
public interface CommonComponent {
    Application getApplication();
}
