/*
 * Stops the activity's cycling intro text once the user starts dragging the RecyclerView.
 */
package app.guide;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.guide.GuideAiStartLoadActivity;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {

    public final GuideAiStartLoadActivity activity;

    public ScrollStateListener(GuideAiStartLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 1 is RecyclerView.SCROLL_STATE_DRAGGING, so idle and settling states leave the text
        // cycle running.
        if (newState == 1) {
            activity.handler.removeCallbacks(activity.textCycle);
        }
    }
}
