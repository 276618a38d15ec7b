package listener;

/**
 * The history pages: told to reload the list of the given function type.
 */
public interface HistoryListener {
    void refreshHistory(int type);
}
