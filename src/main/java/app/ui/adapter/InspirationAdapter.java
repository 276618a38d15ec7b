/*
 * Shows inspiration categories as vertical rows, each with its own horizontal inner list backed by
 * a new InspirationVideoAdapter. This outer adapter drives inner video playback. updatePlayback
 * lets fully contained rows update their videos and pauses and releases the others. pausePlayback
 * releases the videos of every laid-out row in the visible range. The detach and recycle callbacks
 * release a row as it leaves. Every inner adapter gets the playerHolder supplied at construction.
 */
package app.ui.adapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.core.AppContext;
import app.callback.ExposureListener;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.InspirationListBean;

import java.util.ArrayList;
import java.util.Objects;

public final class InspirationAdapter extends BaseRecyclerAdapter {
    /**
     * When null, tapping a row's tv_more does nothing, because InspirationClickListener checks it
     * first.
     */
    public InspirationListener listener;
    /**
     * Every bindItem appends a new inner adapter and removes the one it replaces. Its size follows
     * the number of bound rows, not the number of binds.
     */
    public ArrayList<InspirationVideoAdapter> adapters = new ArrayList<>();
    public interface InspirationListener {
    }

    /**
     * Handed unchanged to every inner adapter created in bindItem.
     */
    public ExposureListener playerHolder;


    public InspirationAdapter(FragmentActivity context, InspirationListener listener, ExposureListener playerHolder) {
        super(context);
        this.listener = listener;
        this.playerHolder = playerHolder;
    }

    @Override
    public final int getLayoutId(int t) {
        return 2131558771;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    /**
     * Walks the visible outer positions from first to last. A row whose visible rectangle lies
     * wholly inside the outer list's rectangle calls updateVisibleVideos. For any other row, each
     * playing inner holder is paused and then all inner videos are released. The layout manager
     * must be a LinearLayoutManager or the cast throws, and without one the method returns early.
     */
    public final void updatePlayback(RecyclerView recyclerView) {
        int visibleChildCount = recyclerView.getChildCount();
        // 遍历 RecyclerView 中所有可见的子项（外层 RecyclerView 垂直方向上的每个 item）
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            // 获取每个外层 item
            View itemView = layoutManager.findViewByPosition(i);
            if (itemView != null) {
                // 获取每一项中的内层 RecyclerView
                RecyclerView innerRv = recyclerView.getChildViewHolder(itemView).itemView.findViewById(R.id.inner_rv);
                InspirationVideoAdapter innerAdapter = (InspirationVideoAdapter) innerRv.getAdapter();
                if (innerAdapter != null) {
                    // 比较外层 RecyclerView 与当前 item 的可见区域
                    Rect visibleRect = new Rect();
                    // Both rectangles are in window coordinates, so they can be compared directly.
                    recyclerView.getGlobalVisibleRect(visibleRect);

                    Rect innerVisibleRect = new Rect();
                    itemView.getGlobalVisibleRect(innerVisibleRect);

                    // 如果内层 RecyclerView 在外层 RecyclerView 的可视区域内
                    if (visibleRect.contains(innerVisibleRect)) {
                        // 处理内层 RecyclerView
                        innerAdapter.updateVisibleVideos(innerRv);

                    } else {
                        for (int j = 0; j < innerRv.getChildCount(); j++) {
                            View childView = innerRv.getChildAt(j);
                            // The cast requires every inner holder to be an
                            // InspirationVideoAdapter.VideoItemHolder.
                            InspirationVideoAdapter.VideoItemHolder itemViewHolder = (InspirationVideoAdapter.VideoItemHolder) innerRv.getChildViewHolder(childView);
                            if (itemViewHolder != null) {
                                // Only a holder with a playing video is paused. releaseAllVideos
                                // below then runs over the whole inner list either way.
                                if (itemViewHolder.videoView != null && itemViewHolder.videoView.isPlaying()) {
                                    // 暂停或停止正在播放的视频
                                    itemViewHolder.pauseIfPlaying();
                                }
                            }
                        }

                        innerAdapter.releaseAllVideos(innerRv);
                    }
                }
            }
        }
    }

    /**
     * Uses the same walk as updatePlayback but skips the visibility test, so every laid-out row in
     * the visible range has its inner videos released, not just paused.
     */
    public final void pausePlayback(RecyclerView recyclerView) {
        int visibleChildCount = recyclerView.getChildCount();

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            // 获取每个外层 item
            View itemView = layoutManager.findViewByPosition(i);
            if (itemView != null) {
                // 获取每一项中的内层 RecyclerView
                RecyclerView innerRv = recyclerView.getChildViewHolder(itemView).itemView.findViewById(R.id.inner_rv);
                InspirationVideoAdapter innerAdapter = (InspirationVideoAdapter) innerRv.getAdapter();

                if (innerAdapter != null) {
                    innerAdapter.releaseAllVideos(innerRv);
                }
            }
        }
    }

    /**
     * Releases the inner videos of the given outer holder. onViewRecycled below does exactly the same.
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        // The cast gives access to the app ViewHolder's getView lookup.
        ViewHolder itemViewHolder = (ViewHolder) viewHolder;
        TextView tv_title1 = itemViewHolder.getView(R.id.tv_title);

        Objects.toString(tv_title1.getText());

        RecyclerView innerRv = itemViewHolder.getView(R.id.inner_rv);

        InspirationVideoAdapter itemAdapter = (InspirationVideoAdapter) innerRv.getAdapter();
        if (itemAdapter != null) {
            itemAdapter.releaseAllVideos(innerRv);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ViewHolder itemViewHolder = (ViewHolder) viewHolder;
        TextView tv_title1 = itemViewHolder.getView(R.id.tv_title);

        Objects.toString(tv_title1.getText());

        // Releasing on recycle stops a row's videos before the holder is rebound to another
        // category.
        RecyclerView innerRv = itemViewHolder.getView(R.id.inner_rv);

        InspirationVideoAdapter itemAdapter = (InspirationVideoAdapter) innerRv.getAdapter();
        if (itemAdapter != null) {
            itemAdapter.releaseAllVideos(innerRv);
        }
    }

    @Override
    public final void bindItem(ViewHolder p, Object v, int position) {

        InspirationListBean bean = (InspirationListBean) v;
        TextView title = p.getView(R.id.tv_title);
        TextView tv_more = p.getView(R.id.tv_more);
        RecyclerView innerRv = p.getView(R.id.inner_rv);
        // Only an exact match on the category name gets a leading drawable. Every other name
        // clears the drawables, because a recycled title keeps the one it was given before.
        if("新春玩法".equals(bean.firstLevelName)){
            title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(AppContext.getCurrentActivity(),2131755747),null,null,null);
        }else {
            title.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        title.setText(bean.firstLevelName);
        // A new layout manager and inner adapter are made on every bind, each with the current
        // activity.
        innerRv.setLayoutManager(new LinearLayoutManager(AppContext.getCurrentActivity(), LinearLayoutManager.HORIZONTAL, false));
        InspirationVideoAdapter innerAdapter = new InspirationVideoAdapter(AppContext.getCurrentActivity(), playerHolder);
        // The old adapter must be read and removed before setAdapter replaces it. Otherwise it
        // could no longer be found, and the list would keep an entry for a row that has been
        // replaced.
        adapters.remove(innerRv.getAdapter());
        innerRv.setAdapter(innerAdapter);
        adapters.add(innerAdapter);
        innerAdapter.setData(bean.gameplayInfoInnerList);

        // The runnable fires 100 ms later on the inner list, after the data has been set just
        // above.
        innerRv.postDelayed(new RecyclerScrollRunnable(innerAdapter,innerRv), 100);
        // Clearing first means a recycled inner list carries only one scroll listener, tied to its
        // current adapter. Without the clear, each rebind would stack another listener.
        innerRv.clearOnScrollListeners();
        innerRv.addOnScrollListener(new RecyclerScrollListener(innerAdapter,innerRv));

        tv_more.setOnClickListener(new InspirationClickListener(this,bean));
    }

}
