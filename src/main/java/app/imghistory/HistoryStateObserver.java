/*
 * Reloads the history from the first page whenever the observed value changes, ignoring the value
 * itself. It shows loading, scrolls a non-empty grid to the top and resets pageIndex to 0, so the
 * result replaces the list.
 */
package app.imghistory;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.presenters.ImgVideoHistoryPresenter;

public final class HistoryStateObserver implements Observer {
    public final AiImgVideoHistoryFragment fragment;
    public HistoryStateObserver(final AiImgVideoHistoryFragment AiImgVideoHistoryFragment) {
        this.fragment = AiImgVideoHistoryFragment;
    }
    @Override
    public final void onChanged( final Object editAction) {
        this.fragment.showLoading();
        if (fragment.adapter!=null){
            if (!fragment.adapter.items.isEmpty()) {
                fragment.recyclerView.scrollToPosition(0);
            }
        }
        fragment.pageIndex = 0;
        ((ImgVideoHistoryPresenter) this.fragment.getPresenter()).loadImgVideoHistory(0, 0);
    }
}
