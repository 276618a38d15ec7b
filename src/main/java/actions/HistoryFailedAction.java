package actions;

/**
 * Runs on the UI thread when the history check answers code 0; for id 21 (tiaoshi banner screen)
 * nothing more is done, as on the banner screen.
 */
public final class HistoryFailedAction implements Runnable {
    public final int id;
    public final Object target;

    public HistoryFailedAction(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
