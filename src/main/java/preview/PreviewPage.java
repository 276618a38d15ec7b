package preview;

/** The media preview page of the picture selector. */
public final class PreviewPage {
    /** Playback events of the previewed video. */
    public interface PlayerListener {
        void onReady();

        void onComplete();

        void onError();
    }
}
