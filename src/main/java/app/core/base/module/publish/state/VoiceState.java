/*
 * Source-only annotation grouping the voice state values 1, 2 and 3; it leaves nothing for runtime
 * checks.
 */
package app.core.base.module.publish.state;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VoiceState {
    public static final int STATE_ONE = 1;
    public static final int STATE_THREE = 3;
    public static final int STATE_TWO = 2;
}
