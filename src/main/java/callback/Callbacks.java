package callback;

/** Callbacks of the history lists. */
public final class Callbacks {
    private Callbacks() {
    }

    /** Told by a history list when the guide's video has been opened. */
    public interface DataLoadCallback<T> {
        void finishGuide();
    }
}
