/*
 * Binds style entities to cards that show a cover image and a name inside a player widget. Tapping
 * a card's click area hands its entity to a new StyleClickListener. A card's video view is paused
 * and released both when the card leaves the window and when its holder is recycled.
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

import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.widgets.CustomerPlayerView;
import com.belmevel.libpicdance.R;
import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;

import xyz.doikki.videoplayer.player.VideoView;

public final class StyleAdapter extends BaseRecyclerAdapter {
    public StyleAdapterListener listener;
    public Context context;
    public StyleAdapter(Context context){
        super(context);
        this.context = context;
    }
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the application context means the row views carry that context rather
        // than the parent's.
        View rootView = LayoutInflater.from(parent.getContext().getApplicationContext())
                .inflate(R.layout.item_ai_pic_dance_style, parent, false);
        return new StyleHolder(rootView);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // onCreateViewHolder only makes StyleHolder, and the instanceof check leaves any other
        // holder untouched.
        ViewHolder baseHolder = (ViewHolder) holder;
        if (baseHolder instanceof StyleHolder) {
            StyleHolder styleHolder = (StyleHolder) baseHolder;
            if (styleHolder.videoView != null) {
                styleHolder.videoView.pause();  // 暂停视频
                styleHolder.videoView.release();  // 释放资源
            }
        }
    }
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ViewHolder baseHolder = (ViewHolder) holder;
        if (baseHolder instanceof StyleHolder) {
            StyleHolder styleHolder = (StyleHolder) baseHolder;
            if (styleHolder.videoView != null) {
                styleHolder.videoView.pause();  // 暂停视频
                styleHolder.videoView.release();  // 释放资源
            }
        }
    }
    @Override
    public final void bindItem(ViewHolder viewHolder, Object o, int i) {
        DanceStyleConfigEntity bean = (DanceStyleConfigEntity) o;
        StyleHolder styleHolder = (StyleHolder) viewHolder;
        // Saves the item index on the holder.
        styleHolder.position = i;
        styleHolder.titleText.setText(bean.danceName);
        ImageLoader.loadImageWithCacheFlag(context, styleHolder.coverImage, bean.videoCover, true);
        // A new listener on each bind captures this item's entity. setOnClickListener replaces the
        // old one, so a reused card does not keep the previous item's click target.
        styleHolder.container.setOnClickListener(new StyleClickListener(this,bean));
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_ai_pic_dance_style;
    }

    @Override
    public final int[] getSpacing(){
        return new int[0];
    }

    /**
     * Looks up the card's views once. coverImage is the player widget's thumbView, so the cover is
     * drawn inside that widget.
     */
    public static final class StyleHolder extends ViewHolder {
        public CardView cardView;
        public RelativeLayout container;

        public ImageView coverImage;
        public CustomerPlayerView playerView;
        public TextView titleText;

        public VideoView videoView;
        public int position;

        public StyleHolder(View itemView) {
            super(itemView);
            this.cardView = (CardView) itemView.findViewById(R.id.rl_layout);
            this.container = (RelativeLayout) itemView.findViewById(R.id.click_view);

            this.playerView = (CustomerPlayerView) itemView.findViewById(R.id.dis_frg_cv);
            this.coverImage = this.playerView.thumbView;
            this.titleText = (TextView) itemView.findViewById(R.id.tv_video_name);
            this.videoView = (VideoView) itemView.findViewById(R.id.video_view);
            // The tag lets code that holds only the item view get the holder back.
            itemView.setTag(this);
        }
    }

    public interface StyleAdapterListener{

    }
}
