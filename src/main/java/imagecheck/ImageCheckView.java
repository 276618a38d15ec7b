package imagecheck;

/** A page that shows a loading state while its pictures are checked. */
public interface ImageCheckView {
    default void onLoadStart() {
    }

    default void onLoadEnd() {
    }
}
