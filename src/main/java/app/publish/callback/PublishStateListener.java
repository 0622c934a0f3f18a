/*
 * Reports whether the text input panel should show after a selection changes.
 */
package app.publish.callback;

public interface PublishStateListener {
    void onSelectionChanged(boolean showTextInputPanel);
}
