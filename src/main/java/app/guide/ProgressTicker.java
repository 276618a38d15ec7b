/*
 * Runnable that reposts itself to count progress from 0 to 100, one step every 100 ms on the
 * activity's handler. It shows the value as a percentage and on the progress bar, then hands off
 * once it reaches 100.
 */
package app.guide;

import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.quatetor.ui.guide.GuideAiStartLoadActivity;

public final class ProgressTicker implements Runnable {

    public final GuideAiStartLoadActivity activity;
    public int progress;

    public ProgressTicker(GuideAiStartLoadActivity activity) {
        this.activity = activity;
        progress = 0;
    }

    @Override
    public final void run() {

        // The value is shown before it is incremented, so 0 appears first and 100 last, over about
        // 10 s in all.
        activity.binding.percentText.setText(String.valueOf(this.progress).concat("%"));
        activity.binding.progressBar.setProgress(progress);
        if (progress == 100) {
            // At 100 the ticker stops reposting itself and posts a DispatchRunnable to run 500 ms
            // later.
            activity.handler.removeCallbacks(this);
            activity.handler.postDelayed(new DispatchRunnable(1, this), 500);
            return;
        }
        progress++;
        activity.handler.postDelayed(this, 100);
    }
}
