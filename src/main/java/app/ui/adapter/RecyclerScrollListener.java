package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

// Scroll listener on a RecyclerView
// Updates the visible videos when scrolling stops and pauses them while scrolling
public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final InspirationVideoAdapter owner;
    public final RecyclerView list;

    public RecyclerScrollListener(InspirationVideoAdapter owner, RecyclerView list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE. Dragging or settling pauses playing videos, and
        // idle recomputes the visible ones.
        if (newState == 0) {
            // scrolling stopped
            owner.updateVisibleVideos(list);
        } else {
            owner.pausePlayingVideos(list);
        }
    }
}
