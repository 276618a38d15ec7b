/*
 * Recomputes which videos are visible in the given list by calling the adapter's
 * updateVisibleVideos when run.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

// Runnable that recomputes the visible videos of a list
public final class RecyclerScrollRunnable implements Runnable {
    public final InspirationVideoAdapter owner;
    public final RecyclerView list;

    public RecyclerScrollRunnable(InspirationVideoAdapter owner, RecyclerView list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        owner.updateVisibleVideos(list);
    }
}
