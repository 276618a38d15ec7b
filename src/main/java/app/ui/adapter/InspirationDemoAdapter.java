/*
 * Shows inspiration demos, each row being either a muted, looping video or a still image. bindItem
 * uses the URL to choose video or image and stores the video URL in the VideoViewHolder.
 * playVisibleVideos walks the visible range and starts or resumes players only in rows that are
 * wholly on screen, pausing and releasing the others. The holder's state listener hides the cover
 * while a video plays and shows it in other states. Detach, recycle and releaseAllVideos free the
 * players, so rows off screen hold none.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.InspirationDemoBean;
import com.belmevel.baselib.utils.ImageLoader;

import java.util.Objects;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.core.AppContext;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public final class InspirationDemoAdapter extends BaseRecyclerAdapter {

    public interface ItemListener {
    }

    public ItemListener listener;

    public InspirationDemoAdapter(Context context, ItemListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder must be a VideoViewHolder, because bindItem, the play methods and the
        // detach and recycle hooks all cast to it.
        View view = LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.item_inspiaration_demo_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        InspirationDemoBean data = (InspirationDemoBean) item;
        VideoViewHolder vh = (VideoViewHolder) holder;

        vh.titleText.setText(TextUtils.isEmpty(data.gameplayName) ? "" : data.gameplayName);

        // 判断是视频还是图片
        boolean isVideo = data.compressGameplayVideoUrl.endsWith(".mp4");

        if (isVideo) {
            vh.videoView.setVisibility(View.VISIBLE);
            vh.picImage.setVisibility(View.GONE);
            vh.videoContainer.setVisibility(View.VISIBLE);

            // 设置封面图
            if (!TextUtils.isEmpty(data.gameplayCoverUrl)) {
                vh.coverImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), vh.coverImage, data.gameplayCoverUrl, true);
            } else {
                vh.coverImage.setVisibility(View.GONE);
            }

            // Only the URLs are stored here; playback begins later, when playVisibleVideos finds
            // this row fully visible.
            vh.setVideoUrl(data.compressGameplayVideoUrl, data.gameplayCoverUrl);
        } else {
            // 图片模式
            vh.videoView.setVisibility(View.INVISIBLE);
            vh.picImage.setVisibility(View.VISIBLE);
            vh.videoContainer.setVisibility(View.GONE);

            // 加载图片
            ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), vh.picImage, data.compressGameplayVideoUrl, true);
            // An empty URL makes playVisibleVideos skip this row, and a null cover stops the state
            // listener from showing a cover.
            vh.setVideoUrl("", null);
        }

        // A new listener is made on each bind, so a recycled row's click carries its current item.
        vh.itemView.setOnClickListener(new InspirationDemoClickListener(this, data));
    }

    /**
     * RecyclerView滑动时播放逻辑
     *
     * @param recyclerView recyclerView
     */
    public final void playVisibleVideos(RecyclerView recyclerView) {
        int firstVisible = -1;
        int lastVisible = -1;
        recyclerView.getChildCount();

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }

        // The cast needs a LinearLayoutManager or a subclass. With nothing visible both positions
        // are NO_POSITION (-1); that position has no view, so the loop only skips.
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        firstVisible = llm.findFirstVisibleItemPosition();
        lastVisible = llm.findLastVisibleItemPosition();

        Rect visibleRect = new Rect();
        for (int i = firstVisible; i <= lastVisible; i++) {
            View itemView = llm.findViewByPosition(i);
            if (itemView == null) continue;

            VideoViewHolder holder = (VideoViewHolder) recyclerView.getChildViewHolder(itemView);

            visibleRect.setEmpty();
            // The list's on-screen rectangle is measured again for each row and compared with the
            // row's own rectangle.
            recyclerView.getGlobalVisibleRect(visibleRect);

            Rect itemVisibleRect = new Rect();
            itemView.getGlobalVisibleRect(itemVisibleRect);
            // contains needs the row to be wholly inside the list. A row clipped by even one pixel
            // at an edge counts as not visible, so it is paused and released.
            boolean visiblePart = visibleRect.contains(itemVisibleRect);

            if (visiblePart) {
                if (holder.videoView != null) {
                    if (!TextUtils.isEmpty(holder.videoUrl)) {
                        if (!holder.videoView.isPlaying()) {
                            // State 4 (paused) resumes from where it stopped. Any other
                            // non-playing state sets the URL again and starts from the beginning.
                            int state = holder.videoView.getCurrentPlayState();
                            // paused
                            if (state == 4) {
                                Objects.toString(holder.titleText.getText());
                                holder.videoView.resume();
                            } else {
                                Objects.toString(holder.titleText.getText());

                                // error
                                if (state == -1) {
                                    holder.videoView.release();
                                }
                                holder.videoView.setUrl(holder.videoUrl);
                                // center crop
                                holder.videoView.setScreenScaleType(5);
                                // Muted and looping, so a visible row keeps playing until it
                                // leaves the view.
                                holder.videoView.setMute(true);
                                holder.videoView.setLooping(true);
                                holder.videoView.start();
                                holder.videoView.postDelayed(new PlayStartTask(holder),300);
                            }
                        } else {
                            Objects.toString(holder.titleText.getText());
                        }
                    } else {
                        // videoUrl为空，不处理
                        Objects.toString(holder.titleText.getText());
                    }
                } else {
                    Objects.toString(holder.titleText.getText());
                }
            } else {
                // 不可见，暂停视频
                holder.pauseVideo();
                if (holder.videoView != null) {
                    Objects.toString(holder.titleText.getText());
                    holder.videoView.release();
                }
            }
        }
    }

    /**
     * 释放所有视频资源
     */
    public final void releaseAllVideos(RecyclerView recyclerView) {
        // Only attached children are visited; detached rows were already released in
        // onViewDetachedFromWindow.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            VideoViewHolder holder = (VideoViewHolder) recyclerView.getChildViewHolder(child);
            if (holder != null) {
                if (holder.videoView != null) {
                    // A playing player is paused before release; an idle one is just released.
                    if (holder.videoView.isPlaying()) {
                        holder.pauseVideo();
                    }
                }
            }
            if (holder != null && holder.videoView != null) {
                Objects.toString(holder.titleText.getText());
                holder.videoView.release();
            }
        }
    }

    /**
     * Pauses and releases this holder's player. onViewRecycled does the same.
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        if (videoHolder.videoView != null) {
            Objects.toString(videoHolder.titleText.getText());
            videoHolder.videoView.pause();
            videoHolder.videoView.release();
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        if (videoHolder.videoView != null) {
            // The same pause then release as on detach; it runs again when a detached holder is
            // recycled.
            videoHolder.videoView.pause();
            videoHolder.videoView.release();
        }
    }

    /**
     * ViewHolder class，继承整合视频播放逻辑
     */
    public static final class VideoViewHolder extends ViewHolder {
        public TextView titleText;
        public ImageView picImage;
        public ImageView coverImage;
        public VideoView videoView;
        public ConstraintLayout videoContainer;

        /**
         * An empty value marks an image row; it is set only through setVideoUrl from bindItem.
         */
        public String videoUrl;
        public String coverUrl;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            picImage = itemView.findViewById(R.id.iv_pic);
            coverImage = itemView.findViewById(R.id.iv_cover);
            ImageView playButton = itemView.findViewById(R.id.iv_play_button);
            videoContainer = itemView.findViewById(R.id.videoContainer);
            videoView = itemView.findViewById(R.id.videoView);

            // The holder is also stored as the item view's tag.
            itemView.setTag(this);

            videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {

                }

                @Override
                public void onPlayStateChanged(int playState) {
                    // playing
                    if (playState == 3) {
                        picImage.setVisibility(View.GONE);
                        coverImage.setVisibility(View.GONE);
                        videoContainer.setVisibility(View.GONE);
                        return;
                    }

                    // not paused
                    if (!TextUtils.isEmpty(coverUrl) && playState != 4 ) {
                        videoContainer.setVisibility(View.VISIBLE);
                        coverImage.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), coverImage, coverUrl, true);
                    }
                }
            });
        }

        public void setVideoUrl(String url, String coverUrlParam) {
            this.videoUrl = url;
            this.coverUrl = coverUrlParam;
        }

        public final void pauseVideo() {
            if (videoView != null) {
                // pause is called only when the player reports it is playing.
                boolean isPlaying = videoView.isPlaying();
                if (isPlaying) {
                    Objects.toString(titleText.getText());
                    videoView.pause();
                }
            }
        }
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_inspiaration_demo_item;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}
