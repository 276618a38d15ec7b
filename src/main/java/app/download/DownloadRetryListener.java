package app.download;

/** The download-failed view's buttons: retry, and the second way out where the view has one. */
public interface DownloadRetryListener {
    void onRetry();

    default void onAlternateRetry() {
    }
}
