/*
 * Hides the widget's loading view as soon as the user starts dragging the list.
 */
package app.personalcenter.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.widgets.QuateTorMixVideoStyleWidget;

/**
 * 滚动时隐藏加载视图的处理器，当列表开始滚动时隐藏loadingView
 */
public final class HideOnScrollListener extends RecyclerView.OnScrollListener {
    public final QuateTorMixVideoStyleWidget widget;

    public HideOnScrollListener(QuateTorMixVideoStyleWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 1 is RecyclerView.SCROLL_STATE_DRAGGING; idle (0) and settling (2) leave the view
        // as it is.
        if (newState == 1) {
            widget.loadingView.setVisibility(View.GONE);
        }
    }
}
