package status;

import android.view.View;

import com.belmevel.quatetor.ui.MivoViaScheduleActivity;

/**
 * Kind 2: the making failed on the schedule screen; the generating mask and progress go away and
 * the tip row shows when the failure carries a prompt.
 */
public final class ProgressStatusRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public ProgressStatusRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            MivoViaScheduleActivity activity = (MivoViaScheduleActivity) target;
            activity.generatingMask.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.tipLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }
}
