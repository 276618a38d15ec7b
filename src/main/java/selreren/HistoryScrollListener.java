/*
 * Asks for the next page of enhance history when the fragment's list is scrolled to its bottom and
 * the fragment's hasMore flag is set.
 */
package selreren;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.libaipicenhance.entities.AiSelreRenHistoryEntity;

import app.util.ListUtils;
public final class HistoryScrollListener extends RecyclerView.OnScrollListener {

    public final EnhanceHistoryFragment fragment;

    public HistoryScrollListener(EnhanceHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        // canScrollVertically(1) is false once the list cannot move further down. The request then
        // uses the addTime of the item that ListUtils.getFromEnd picks from historyItems.
        if (!rv.canScrollVertically(1) && fragment.hasMore) {
            fragment.viewModel.loadHistory(ListUtils.getFromEnd(fragment.historyItems, 1)
                    .addTime);
        }
    }
}
