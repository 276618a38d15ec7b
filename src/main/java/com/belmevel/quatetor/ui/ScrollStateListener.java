/*
 * Hides the answer screen's hint text once the user starts dragging the list.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {

    public final AiScriptAnswerActivity activity;

    public ScrollStateListener(AiScriptAnswerActivity a) {
        this.activity = a;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the dragging state counts, so programmatic scrolling and settling do not hide the
        // hint.
        if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
            activity.binding.hintTv.setVisibility(View.GONE);
        }
    }
}
