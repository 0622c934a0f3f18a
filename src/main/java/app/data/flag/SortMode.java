/*
 * Source-retained annotation that declares three int sort mode constants, 0 through 2.
 */
package app.data.flag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SortMode {

    int MODE_DEFAULT = 0;

    int MODE_ALT = 1;

    int MODE_OTHER = 2;

}
