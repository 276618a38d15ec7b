package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** Announces items inserted into an adapter; posted to the main thread. */
public final class ItemRangeRunnable implements Runnable {
    public final RecyclerView.Adapter<?> adapter;
    public final int start;
    public final int count;

    public ItemRangeRunnable(RecyclerView.Adapter<?> adapter, int start, int count) {
        this.adapter = adapter;
        this.start = start;
        this.count = count;
    }

    @Override
    public void run() {
        adapter.notifyItemRangeInserted(start, count);
    }
}
