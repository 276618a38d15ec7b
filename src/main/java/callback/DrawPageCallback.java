package callback;

/**
 * The drawing page: retries the pictures whose generation failed.
 */
public interface DrawPageCallback {
    void retryFailedPic();
}
