package app.dispatch;

import recording.RecordListener;

/**
 * The recorder's loudness listener (mode 8). A reading needs no action from it.
 */
public final class SwitchDispatcher implements RecordListener {
    public final int mode;

    public SwitchDispatcher(int i) {
        this.mode = i;
    }

    @Override
    public final void onRecordEvent() {
    }
}
