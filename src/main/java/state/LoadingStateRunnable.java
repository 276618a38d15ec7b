package state;

import android.view.View;

import com.belmevel.libaimusic.BeltaRaScriptAnswerActivity;

/**
 * Lyrics screen, on the UI thread: once the script is done (ready true) the generate bar shows and
 * the stop/regenerate bar hides; while it is being written it is the other way round.
 */
public final class LoadingStateRunnable implements Runnable {
    public final int action;
    public final BeltaRaScriptAnswerActivity activity;
    public final boolean ready;

    public LoadingStateRunnable(int action, BeltaRaScriptAnswerActivity activity, boolean ready) {
        this.action = action;
        this.activity = activity;
        this.ready = ready;
    }

    @Override
    public void run() {
        if (action == 3) {
            activity.binding.viewGroup1.setVisibility(ready ? View.VISIBLE : View.GONE);
            activity.binding.viewGroup3.setVisibility(ready ? View.GONE : View.VISIBLE);
        }
    }
}
