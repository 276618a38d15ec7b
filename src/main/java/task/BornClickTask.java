package task;

import android.view.View;

import com.belmevel.baselib.widgets.QuateTorBornClickView;

/**
 * Posted to the main thread to switch a generate button on or off: off shows the cover view that
 * takes the taps instead of the button. The type selects the action; 1 is the only one.
 */
public final class BornClickTask implements Runnable {
    public final int type;
    public final QuateTorBornClickView view;
    public final boolean enabled;

    public BornClickTask(int type, QuateTorBornClickView view, boolean enabled) {
        this.type = type;
        this.view = view;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (type == 1) {
            view.clickView.setEnabled(enabled);
            view.disableClickView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
    }
}
