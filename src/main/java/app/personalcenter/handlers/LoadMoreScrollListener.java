/*
 * On every scroll event, requests the next sequel page through notifySequelSelected when the list
 * is within three items of its end. The flag that allows loading depends on the widget's video
 * style. The realism style checks pendingSelection, and the anime style checks pendingRefresh. Any
 * other style, or a cleared flag, only logs that there is no next page.
 */
package app.personalcenter.handlers;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;
import com.belmevel.baselib.utils.NetworkUtils;
import app.lorrotor.VideoStyle;

/**
 * 滚动加载更多的处理器，接近列表底部时自动加载下一页数据
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final QuateTorPersonSelectWidget widget;
    public final LinearLayoutManager layoutManager;

    public LoadMoreScrollListener(QuateTorPersonSelectWidget widget, LinearLayoutManager layoutManager) {
        this.widget = widget;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (VideoStyle.UniversalRealism.videoStyleID == NetworkUtils.parseId(widget.videoStyle)) {
            if (widget.pendingSelection) {
                // Example: with 20 items and last visible position 17 the gap is 3, so loading
                // fires; at position 16 the gap is 4 and nothing happens.
                if (layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() <= 3) {
                    QuateTorPersonSelectWidget.notifySequelSelected(widget);
                }
            } else {
                Log.d("wdc", "没有下一页了");
            }
        } else if (VideoStyle.UniversalAnime.videoStyleID == NetworkUtils.parseId(widget.videoStyle)) {
            if (widget.pendingRefresh) {
                if (layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() <= 3) {
                    QuateTorPersonSelectWidget.notifySequelSelected(widget);
                }
            } else {
                Log.d("wdc", "没有下一页了");
            }
        } else {
            Log.d("wdc", "没有下一页了");
        }
    }
}
