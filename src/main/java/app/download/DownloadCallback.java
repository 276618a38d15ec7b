package app.download;

/** Hears how one DownloadManager download goes. */
public interface DownloadCallback {
    void onDownloadSuccess(String path);

    void onDownloadFail();

    /** Whole percent done. */
    default void onDownloadProgress(int progress) {
    }
}
