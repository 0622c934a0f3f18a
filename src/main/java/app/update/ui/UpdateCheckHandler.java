package app.update.ui;

/**
 * The update library's default version check: silent when there is no newer version.
 */
public final class UpdateCheckHandler extends UpdateOptions {
    public UpdateCheckHandler() {
        super(false);
    }
}
