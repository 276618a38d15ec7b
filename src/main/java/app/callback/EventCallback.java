package app.callback;

/**
 * Told when the user cancels the event in progress.
 */
public interface EventCallback {
    void onCancel();
}
