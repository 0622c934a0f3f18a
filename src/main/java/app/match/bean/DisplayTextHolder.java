/*
 * Holds a nullable default text and a nullable custom text, and decides which one to show.
 * getDisplayText returns the custom text when it has at least one character and otherwise falls
 * back to the default text, which may itself be null. The no-argument constructor calls the mask
 * constructor with bit 0 set, so it starts with both texts null.
 */
package app.match.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class DisplayTextHolder {
    @Nullable
    private String customText;

    public DisplayTextHolder(@Nullable String defaultText) {
        this.defaultText = defaultText;
    }

    public final void setCustomText(@Nullable String customText) {
        this.customText = customText;
    }

    public final void setDefaultText(@Nullable String defaultText) {
        this.defaultText = defaultText;
    }

    // the custom text wins when it is not empty
    @Nullable
    public final String getDisplayText() {
        CharSequence text = this.customText;
        boolean empty = text == null || text.length() == 0;
        return !empty ? this.customText : this.defaultText;
    }

    // Kotlin default-argument constructor: bit 0 of the mask selects the default text
    public DisplayTextHolder(String defaultText, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : defaultText);
    }

    /**
     * Checks the default text first and looks at the custom text only when the default is null or
     * empty. For example, default "" with custom "x" gives true, and both null gives false.
     */
    public final boolean hasAnyText() {
        boolean result = false;
        String text = this.defaultText;
        boolean defaultEmpty = text == null || text.length() == 0;

        if (!defaultEmpty) {
            result = true;
        } else {
            text = this.customText;
            boolean customEmpty = text == null || text.length() == 0;

            if (!customEmpty) {
                result = true;
            }
        }

        return result;
    }

    @Nullable
    public final String getCustomText() {
        return this.customText;
    }

    @Nullable
    public final String getDefaultText() {
        return this.defaultText;
    }

    @Nullable
    private String defaultText;

    public DisplayTextHolder() {
        this(null, 1, null);
    }
}
