package imgcheck;

/** The screen that checks picked images and submits them once every image is ready. */
public interface ImgCheckCallback {
    void checkAndSubmitImages();
}
