/*
 * Defines the three chat request action strings, Create, Accept and Reject, as constants on an
 * annotation kept only in source. The nested ActionValues holder repeats each one under a shorter
 * name, and VALUES points to that holder. Because of source retention, uses of the annotation do
 * not reach class files, but the string constants still do.
 */
package app.chat.action;

import kotlin.annotation.AnnotationRetention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface ChatRequestAction {

    @NotNull
    public static final String CREATE_ACTION = "Create";
    @NotNull
    public static final String ACCEPT_ACTION = "Accept";
    @NotNull
    public static final String REJECT_ACTION = "Reject";

    public static final ActionValues VALUES = ActionValues.INSTANCE;


    /**
     * The private constructor means INSTANCE, created in the static block, is the only
     * ActionValues object.
     */
    final class ActionValues {
        private ActionValues() {
        }

        @NotNull
        public final static String CREATE = CREATE_ACTION;
        @NotNull
        public final static String ACCEPT = ACCEPT_ACTION;
        @NotNull
        public final static String REJECT = REJECT_ACTION;

        static final ActionValues INSTANCE;

        static {
            INSTANCE = new ActionValues();
        }
    }
}
