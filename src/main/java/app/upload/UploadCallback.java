package app.upload;

/** Result of a file upload: the file's URL, or a failure. */
public interface UploadCallback {
    void onSuccess(String url);

    void onFailure();
}
