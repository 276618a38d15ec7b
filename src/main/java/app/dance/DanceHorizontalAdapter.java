/*
 * Runs a list of style groups where each row shows a title, a clickable moreView and its own
 * horizontal list of video cards fed by a VideoAdapter. Selection lives in the style entities'
 * choseState flags and is mirrored in selectedGroup and selectedItem. selectStyle rewrites the
 * flags and asks for a rebind, and bindItem pushes the group's list into the row's child adapter.
 * When a row's horizontal list stops scrolling, playVisibleVideos starts muted, looping playback
 * on fully visible cards and releases the others, recording the started views so releaseVideos can
 * stop them together.
 */
package app.dance;

import android.view.ViewGroup;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.dispatch2.MultiActionTask;

import com.belmevel.baselib.utils.TextPrintCallback;
import com.belmevel.libpicdance.R;
import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;
import com.belmevel.libpicdance.entities.DanceStyleNewConfigEntity;

import selreren.ActionRunnable;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Items must be DanceStyleNewConfigEntity.ResultBean objects, since bindItem, getSelectedStyle and
 * selectStyle all cast each item to that type.
 */
public final class DanceHorizontalAdapter extends BaseRecyclerAdapter {
    public DanceAdapterListener listener;
    /**
     * Row index of the chosen style, or -1 until selectStyle first runs, so the first call to
     * selectStyle always takes the full-refresh branch.
     */
    public int selectedGroup = -1;
    /**
     * Position of the chosen style inside that row's list. selectStyle sets it together with
     * selectedGroup, and bindItem reads it to refresh cards in the child adapter.
     */
    public int selectedItem = -1;
    /**
     * Views started by playVisibleVideos. A view is added again on every idle pass in which it is
     * fully visible, and only releaseVideos empties the list.
     */
    public final ArrayList<VideoView> playingViews = new ArrayList<VideoView>();

    /**
     * While a pass is running, this makes a nested call to playVisibleVideos return at once.
     */
    public boolean updating;
    public Context context;
    public static Boolean FALSE_BOOLEAN = Boolean.FALSE;

    public DanceHorizontalAdapter(Context context){
        super(context);
        this.context = context;
    }
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_pic_dance_horizontal, parent, false);
        return new TopHolder(rootView);
    }

    /**
     * Starts playback on each fully visible card of one row's horizontal list, and pauses and
     * releases every other card it checks. Each child's tag must hold a VideoAdapter.VideoHolder,
     * and the scan stops at the first child that has none. The item is found by holder.position,
     * so every visible child must already be bound.
     */
    public final void playVisibleVideos(RecyclerView recyclerView, VideoAdapter videoAdapter) {
        if (recyclerView != null && !updating) {
            updating = true;
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = recyclerView.getChildAt(i);
                if (childView != null) {
                    VideoAdapter.VideoHolder holder = (VideoAdapter.VideoHolder) childView.getTag();
                    if(holder == null)break;
                    // 检查卡片是否在 RecyclerView 中完全可见
                    // 使用getLocalVisibleRect来获取卡片的可见区域，如果宽高匹配说明完全可见
                    Rect recyclerViewRect = new Rect();
                    // getLocalVisibleRect gives the visible part in the card's own coordinates.
                    // For example, a 300 x 400 card whose left 50 px are scrolled off gives left
                    // 50 and right 300, so the width of 250 is not 300 and the card is released.
                    holder.cardView.getLocalVisibleRect(recyclerViewRect);
                    int rel = holder.cardView.getHeight();
                    int rec = holder.cardView.getWidth();
                    VideoView videoView = holder.videoView;
                    if (recyclerViewRect.top == 0 && (recyclerViewRect.bottom== rel) && (recyclerViewRect.right-recyclerViewRect.left ==rec)) {
                        // holder.position is the index saved by VideoAdapter.bindItem, so the url
                        // belongs to the item this card shows.
                        String url =((DanceStyleConfigEntity) videoAdapter.items.get(holder.position)).url;
                        // A fully visible card with an empty or null url is left as it is: nothing
                        // is started and nothing is released.
                        if(!TextUtils.isEmpty(url)) {
                            // Each start attaches a new controller and adds the card's playerView
                            // to it as a control component.
                            StandardVideoController controller = new StandardVideoController(context);
                            videoView.setVideoController(controller);
                            videoView.setUrl(url);
                            controller.addControlComponent(holder.playerView, true);
                            videoView.setScreenScaleType(5);
                            videoView.setMute(true);
                            videoView.setLooping(true);
                            videoView.start();
                            // Recorded so releaseVideos can stop it later. Cards released in the
                            // else branch stay in this list.
                            playingViews.add(videoView);
                        }
                    }else{
                        videoView.pause();
                        videoView.release();
                    }
                }
            }
            // Cleared only after the loop, so any call made during the loop does nothing.
            this.updating = false;
        }
    }

    /**
     * Pauses and releases every recorded view, then clears the list. With nothing recorded, it
     * does nothing.
     */
    public final void releaseVideos(){
        if(playingViews!=null && !playingViews.isEmpty()){
            for(int k =0;k<playingViews.size();k++){
                playingViews.get(k).pause();
                playingViews.get(k).release();
            }
            playingViews.clear();
        }
    }

    /**
     * Returns the first style whose choseState is set, scanning the groups and their lists in
     * order. If none is set, it falls back to the first style of the first group, so items and
     * that group's list must both be non-empty or the lookup throws.
     */
    public final DanceStyleConfigEntity getSelectedStyle(){
        List<DanceStyleConfigEntity> beanList;
        for (int i = 0; i < items.size(); i++) {
            beanList = ((DanceStyleNewConfigEntity.ResultBean) items.get(i)).getStyleVOList();
            for (int j = 0; j < beanList.size(); j++) {
                DanceStyleConfigEntity bean = beanList.get(j);
                if (bean.choseState) {
                    return bean;
                }
            }
        }
        return ((DanceStyleNewConfigEntity.ResultBean) items.get(0)).getStyleVOList().get(0);
    }

    /**
     * Sets choseState only on styles whose id equals entity.id and clears it on all others in
     * every group. The last match decides group and item, and with no match both stay 0. For
     * example, if the chosen style is group 1 item 2, picking group 1 item 4 keeps selectedGroup
     * 1, sets selectedItem 4 and notifies only row 1. Picking a style in group 3 instead changes
     * selectedGroup and calls notifyDataChanged for the whole list.
     */
    public final void selectStyle(DanceStyleConfigEntity entity){
        List<DanceStyleConfigEntity> beanList;
        int group = 0;
        int item = 0;
        for (int i = 0; i < items.size(); i++) {
            beanList = ((DanceStyleNewConfigEntity.ResultBean) items.get(i)).getStyleVOList();
            for (int j = 0; j < beanList.size(); j++) {
                DanceStyleConfigEntity bean = beanList.get(j);
                if(entity.id == bean.id){
                    bean.choseState = true;
                    group = i;
                    item = j;
                }else{
                    bean.choseState = false;
                }
            }
        }
        if(selectedGroup ==group){
            selectedItem = item;
            notifyItemUpdated(selectedGroup);
        }else {
            selectedGroup = group;
            selectedItem = item;
            notifyDataChanged();
        }
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object o, int i) {
        DanceStyleNewConfigEntity.ResultBean bean = (DanceStyleNewConfigEntity.ResultBean) o;
        TopHolder topHolder = (TopHolder) viewHolder;
        topHolder.titleView.setText(bean.getName());
        // A holder with an empty child adapter gets a copy of the group's list. A reused holder
        // instead gets setData with the list, then refreshes the card it last bound as chosen and
        // the card at selectedItem.
        if(topHolder.videoAdapter.items.isEmpty()){
            topHolder.videoAdapter.setItems(new ArrayList<>(bean.getStyleVOList()));
        }else{
            VideoAdapter videoAdapter = topHolder.videoAdapter;
            // Read before the child rebinds, because VideoAdapter.bindItem overwrites
            // selectedIndex when it binds a chosen style.
            int oldItem = videoAdapter.selectedIndex;
            videoAdapter.setData(bean.getStyleVOList());
            // When both indices match, one refresh covers both the old and the new choice.
            if(oldItem == selectedItem){
                videoAdapter.notifyItemUpdated(selectedItem);
            }else{
                videoAdapter.notifyItemUpdated(oldItem);
                videoAdapter.notifyItemUpdated(selectedItem);
            }
        }
        // Two tasks are posted on the row's list, one 200 ms (0x64 + 0x64) and one 500 ms (0x64 *
        // 5) after binding. Each is given this adapter and the holder.
        topHolder.videoList.postDelayed(new MultiActionTask(i,2,this,topHolder), 0x64+0x64);
        topHolder.videoList.postDelayed(new ActionRunnable(this,3,topHolder), 0x64*5);
        // The click handler on moreView receives the row position and this group's bean.
        topHolder.moreView.setOnClickListener(new TextPrintCallback(i,1,this,bean));
        // Only the last row hides its divider. Other rows set it visible again because holders are
        // reused.
        if(i== items.size()-1){
            topHolder.lineView.setVisibility(View.GONE);
        }else{
            topHolder.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_ai_pic_dance_horizontal;
    }
    @Override
    public final int[] getSpacing(){
        return new int[0];
    }
    /**
     * Row holder that owns a horizontal RecyclerView and its own VideoAdapter. Both are built once
     * in the constructor and reused across binds.
     */
    public final class TopHolder extends ViewHolder {
        public final DanceHorizontalAdapter owner = DanceHorizontalAdapter.this;
        public TextView titleView;
        public TextView moreView;
        public RecyclerView videoList;

        public View lineView;
        public VideoAdapter videoAdapter;

        public TopHolder(View itemView){
            super(itemView);
            this.lineView=itemView.findViewById(R.id.view_line);
            this.titleView = (TextView)itemView.findViewById(R.id.tv_kinds_of_name);
            this.moreView = (TextView) itemView.findViewById(R.id.tv_more);
            videoList = (RecyclerView) itemView.findViewById(R.id.rv_video);
            videoList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            videoAdapter = new VideoAdapter(context);
            videoAdapter.listener = new DanceListenerAdapter(this);
            // With no item animator, the per-card refreshes from bindItem apply without change
            // animations.
            videoList.setItemAnimator(null);
            videoList.setAdapter(videoAdapter);
            // When this row's list settles, only this row's cards are checked again for playback.
            videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
                    //当滑动状态为STATE_IDLE状态时，进入判断
                    if (state == 0) {
                        playVisibleVideos(videoList, videoAdapter);
                    }
                }
            });
           // Stores the holder in the row view's tag.
           itemView.setTag(this);
        }
    }

    public interface DanceAdapterListener{

    }

    /** A row's video list listener; a click reaches the dance screen through parent.owner.listener. */
    public static final class DanceListenerAdapter implements VideoAdapter.VideoAdapterListener {
        /**
         * Row whose VideoAdapter this listener is attached to.
         */
        public final TopHolder parent;

        public DanceListenerAdapter(TopHolder parent) {
            this.parent = parent;
        }
    }
}
