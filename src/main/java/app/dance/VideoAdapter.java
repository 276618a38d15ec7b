/*
 * Serves one group's style entities as video cards for a row of DanceHorizontalAdapter. Each card
 * shows a cover, a name and a select icon that reflects choseState. The holder keeps its bound
 * position and its card, player and video views, so DanceHorizontalAdapter.playVisibleVideos can
 * find the url and start playback. Players are paused and released when a card detaches or is
 * recycled.
 */
package app.dance;

import android.view.ViewGroup;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.ui.adapter.ActionClickListener;
import app.ui.adapter.DispatchClickListener;

import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.widgets.CustomerPlayerView;
import com.belmevel.libpicdance.R;
import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;

import xyz.doikki.videoplayer.player.VideoView;

public final class VideoAdapter extends BaseRecyclerAdapter {
    public VideoAdapterListener listener;
    /**
     * Index of the last bound item whose choseState was set. bindItem only sets it, so when the
     * choice moves it keeps the old value until the newly chosen card is bound.
     * DanceHorizontalAdapter reads it to know which card to refresh.
     */
    public int selectedIndex;
    public VideoAdapter(Context context){
        super(context);
        selectedIndex = 0;
    }
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_pic_dance_item, parent, false);
        return new VideoHolder(rootView);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ViewHolder baseHolder = (ViewHolder) holder;
        if (baseHolder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) baseHolder;
            if (videoHolder.videoView != null) {
                videoHolder.videoView.pause();  // 暂停视频
                videoHolder.videoView.release();  // 释放资源
            }
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // onCreateViewHolder only makes VideoHolder, so the direct cast matches every holder this
        // adapter creates.
        VideoHolder videoHolder = (VideoHolder) holder;
        if ( videoHolder.videoView != null) {
            videoHolder.videoView.pause();
            videoHolder.videoView.release();
        }
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object o, int i) {
        DanceStyleConfigEntity bean = (DanceStyleConfigEntity) o;
        VideoAdapter.VideoHolder videoHolder = (VideoAdapter.VideoHolder) viewHolder;
        // playVisibleVideos uses this index to read the item's url.
        videoHolder.position = i;
        ImageLoader.loadImageWithCacheFlag(getContext(), videoHolder.coverImage, bean.videoCover, true);
        if(bean.choseState){
            selectedIndex =i;
            videoHolder.selectIcon.setImageResource(com.belmevel.baselib.R.mipmap.picture_s_blue);
        }else{
            videoHolder.selectIcon.setImageResource(com.belmevel.baselib.R.mipmap.picture_n);
        }
        videoHolder.titleText.setText(bean.danceName);
        // The icon and the card's click area get separate listeners, with codes 4 and 3, and each
        // carries this entity.
        videoHolder.selectIcon.setOnClickListener(new DispatchClickListener(this,4,bean));
        videoHolder.container.setOnClickListener(new ActionClickListener(this,3,bean));
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_ai_pic_dance_item;
    }
    @Override
    public final int[] getSpacing(){
        return new int[0];
    }

    /**
     * Inner class, so each holder belongs to a VideoAdapter instance. cardView is the view that is
     * measured for full visibility.
     */
    public final class VideoHolder extends ViewHolder {
        public CardView cardView;
        public RelativeLayout container;

        public ImageView coverImage;
        public CustomerPlayerView playerView;
        public TextView titleText;

        public VideoView videoView;

        public ImageView selectIcon;
        public int position;
        public VideoHolder(View itemView){
            super(itemView);
            this.cardView = (CardView) itemView.findViewById(R.id.card_data);
            this.container = (RelativeLayout) itemView.findViewById(R.id.click_view);

            this.playerView = (CustomerPlayerView)itemView.findViewById(R.id.dis_frg_cv);
            this.coverImage = this.playerView.thumbView;
            this.titleText = (TextView)itemView.findViewById(R.id.tv_mode_name);
            this.videoView = (VideoView) itemView.findViewById(R.id.video_view);
            this.selectIcon = (ImageView) itemView.findViewById(R.id.img_select_state);
            // playVisibleVideos uses this tag to get the holder from a child view.
            itemView.setTag(this);
        }
    }

    public interface VideoAdapterListener{

    }
}
