package imagecheck;

/** Told when one picture of an image-to-video request has been checked, so the next can go. */
public interface ImageCheckCallback {
    void onImageChecked();
}
