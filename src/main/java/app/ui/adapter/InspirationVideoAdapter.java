/*
 * Lists inspiration demos. Each row shows either a muted, looping video with a cover image or,
 * when the URL does not end in .mp4, a still image loaded from that same URL. bindItem only stores
 * the video and cover URLs on the VideoItemHolder. Playback starts later, when the host calls
 * updateVisibleVideos and the row's visible rectangle lies inside the list's. pausePlayingVideos,
 * releaseAllVideos and the recycle and detach hooks pause and release players when rows leave or
 * the host asks. Row taps go through InspirationVideoClickListener to the ExposureListener passed
 * in.
 */
package app.ui.adapter;

import android.app.Activity;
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
import app.callback.ExposureListener;
import app.core.AppContext;
import app.guide.AiFuncUtils;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public final class InspirationVideoAdapter extends BaseRecyclerAdapter {

    /**
     * May be null, in which case InspirationVideoClickListener ignores row taps.
     */
    public ExposureListener callback;

    public InspirationVideoAdapter(Activity activity, ExposureListener exposureCallback) {
        super(activity);
        Activity weakActivity = (Activity) AiFuncUtils.weakActivity(activity);
        this.callback = exposureCallback;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup recyclerView, int n) {
        // Rows are inflated with the application context rather than the list's own context;
        // getLayoutId returns the same layout id.
        View videoView = LayoutInflater.from(recyclerView.getContext().getApplicationContext()).inflate(2131558770, recyclerView, false);
        return new VideoItemHolder(videoView);
    }

    // Starts or resumes the videos of fully visible items and stops the others
    public final void updateVisibleVideos(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Only a LinearLayoutManager works here: any other manager type makes the cast throw, and
        // with no manager nothing happens.
        if (llm == null) {
            return;
        }
        // With no children both positions are -1, findViewByPosition returns null and the loop
        // skips.
        int firstVisible = llm.findFirstVisibleItemPosition();
        int lastVisible = llm.findLastVisibleItemPosition();
        for (int i = firstVisible; i <= lastVisible; i++) {
            View itemView = llm.findViewByPosition(i);
            if (itemView == null) {
                continue;
            }

            VideoItemHolder videoLaunchHolder = (VideoItemHolder) recyclerView.getChildViewHolder(itemView);
            Rect listBounds = new Rect();
            recyclerView.getGlobalVisibleRect(listBounds);
            Rect itemBounds = new Rect();
            itemView.getGlobalVisibleRect(itemBounds);
            // Each row's visible screen rectangle is compared with the list's. Only when the
            // list's rectangle contains it does the row go down the play path; otherwise it is
            // paused and released.
            boolean isVisible = listBounds.contains(itemBounds);


            if (isVisible) {
                // Rows bound as images have an empty videoUrl, so they never start a player here.
                if (videoLaunchHolder.videoView != null && !TextUtils.isEmpty(videoLaunchHolder.videoUrl)) {
                    if (!videoLaunchHolder.videoView.isPlaying()) {
                        int playState = videoLaunchHolder.videoView.getCurrentPlayState();

                        // State 4 is resumed in place. Any other non-playing state sets the URL
                        // again and starts over, with a release first when the state is -1.
                        if (playState == 4) {
                            Objects.toString(videoLaunchHolder.titleView.getText());
                            videoLaunchHolder.videoView.resume();
                        } else {
                            Objects.toString(videoLaunchHolder.titleView.getText());
                            if (playState == -1) {
                                videoLaunchHolder.videoView.release();
                            }
                            videoLaunchHolder.videoView.setUrl(videoLaunchHolder.videoUrl);
                            // Scale type, mute and looping are applied before every fresh start,
                            // not once at bind time.
                            videoLaunchHolder.videoView.setScreenScaleType(5);
                            videoLaunchHolder.videoView.setMute(true); // 确保视频静音
                            videoLaunchHolder.videoView.setLooping(true); // 如果需要循环播放
                            videoLaunchHolder.videoView.start();
                            // VideoResumeRunnable checks again 300 ms later and calls start once
                            // more if the player is still not playing.
                            videoLaunchHolder.videoView.postDelayed(new VideoResumeRunnable(videoLaunchHolder), 300L);

                        }
                    } else {
                        Objects.toString(videoLaunchHolder.titleView.getText());
                    }
                } else {

                    TextUtils.isEmpty(videoLaunchHolder.videoUrl);
                    Objects.toString(videoLaunchHolder.titleView.getText());
                }
            } else {
                // Rows outside the list's rectangle are paused if playing, then their player is
                // released.
                videoLaunchHolder.pauseIfPlaying();
                if (videoLaunchHolder.videoView != null) {
                    Objects.toString(videoLaunchHolder.titleView.getText());
                    videoLaunchHolder.videoView.release();
                }
            }
        }
    }


    /**
     * Pauses each attached child that is playing but keeps its player, unlike releaseAllVideos.
     * Every child must hold a VideoItemHolder or the cast throws.
     */
    public final void pausePlayingVideos(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            VideoItemHolder holder = (VideoItemHolder) recyclerView.getChildViewHolder(child);
            if (holder != null) {
                BaseVideoView videoView = holder.videoView;
                boolean isPlaying = false;
                if (videoView != null) {
                    isPlaying = videoView.isPlaying();
                }
                if (isPlaying) {

                    holder.pauseIfPlaying();
                }
            }
        }
    }

    /**
     * Pauses any playing child, then releases every child's player whether or not it was playing.
     */
    public final void releaseAllVideos(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            VideoItemHolder holder = (VideoItemHolder) recyclerView.getChildViewHolder(child);
            if (holder != null) {
                BaseVideoView videoView = holder.videoView;
                boolean isPlaying = false;
                if (videoView != null) {
                    isPlaying = videoView.isPlaying();
                }
                if (isPlaying) {

                    holder.pauseIfPlaying();
                }
            }
            if (holder != null && holder.videoView != null) {
                Objects.toString(holder.titleView.getText());
                holder.videoView.release();
            }
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        VideoItemHolder videoItemHolder = (VideoItemHolder) viewHolder;
        if (videoItemHolder.videoView != null) {
            Objects.toString(videoItemHolder.titleView.getText());
            videoItemHolder.videoView.pause();
            videoItemHolder.videoView.release();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        VideoItemHolder videoItemHolder = (VideoItemHolder) viewHolder;
        BaseVideoView videoView = videoItemHolder.videoView;
        if (videoView != null) {
            videoView.pause();
            videoItemHolder.videoView.release();
        }
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object byData, int n) {

        InspirationDemoBean inspirationDemoBean = (InspirationDemoBean) byData;
        VideoItemHolder videoLaunchHolder = (VideoItemHolder) viewHolder;
        // A null or empty name is shown as an empty string.
        videoLaunchHolder.titleView.setText(TextUtils.isEmpty(inspirationDemoBean.gameplayName) ? "" : inspirationDemoBean.gameplayName);

        // Only a URL ending in .mp4 is treated as video; compressGameplayVideoUrl must not be null
        // here.
        if (inspirationDemoBean.compressGameplayVideoUrl.endsWith(".mp4")) {
            videoLaunchHolder.videoView.setVisibility(View.VISIBLE);
            videoLaunchHolder.imageView.setVisibility(View.GONE);
            videoLaunchHolder.playerLayout.setVisibility(View.VISIBLE);
            // The cover shows only when a cover URL is given; the holder's state listener shows it
            // again later from coverUrl.
            if (!TextUtils.isEmpty(inspirationDemoBean.gameplayCoverUrl)) {

                videoLaunchHolder.coverView.setVisibility(View.VISIBLE);

                ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), videoLaunchHolder.coverView, inspirationDemoBean.gameplayCoverUrl, true);
            } else {
                videoLaunchHolder.coverView.setVisibility(View.GONE);

            }
            videoLaunchHolder.videoUrl = inspirationDemoBean.compressGameplayVideoUrl;
            videoLaunchHolder.coverUrl = inspirationDemoBean.gameplayCoverUrl;


        } else {
            videoLaunchHolder.videoView.setVisibility(View.INVISIBLE);
            videoLaunchHolder.imageView.setVisibility(View.VISIBLE);
            videoLaunchHolder.playerLayout.setVisibility(View.GONE);
            // In the image branch the same URL is loaded as a picture. videoUrl is set to empty
            // and coverUrl to null, so updateVisibleVideos and the state listener treat the row as
            // having no video.
            ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), videoLaunchHolder.imageView, inspirationDemoBean.compressGameplayVideoUrl, true);
            videoLaunchHolder.videoUrl = "";
            videoLaunchHolder.coverUrl = null;
        }

        // A new listener is set on each bind so it carries this row's bean.
        videoLaunchHolder.itemView.setOnClickListener(new InspirationVideoClickListener(this, inspirationDemoBean));
    }

    @Override
    public final int[] getSpacing() {
        return new int[]{0, this.dimenPx(R.dimen.dp_16), this.dimenPx(R.dimen.dp_10)};
    }

    @Override
    public final int getLayoutId(int n) {
        return 2131558770;
    }

    /**
     * Holds one row's views plus the URLs bindItem assigned. videoUrl and coverUrl are read later
     * by updateVisibleVideos and by the state listener set in the constructor.
     */
    public static final class VideoItemHolder extends ViewHolder {
        public String coverUrl;
        public ConstraintLayout playerLayout;
        public TextView titleView;
        public String videoUrl;
        public VideoView videoView;
        public ImageView coverView;
        public ImageView imageView;

        public VideoItemHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(2131364363);
            ImageView iconView = (ImageView) view.findViewById(2131363021);
            imageView = (ImageView) view.findViewById(2131362785);
            coverView = (ImageView) view.findViewById(2131363019);
            playerLayout = (ConstraintLayout) view.findViewById(2131362096);
            videoView = (VideoView) view.findViewById(2131364731);
            // The holder is also stored as the view's tag.
            view.setTag(this);
            videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
                @Override
                public final void onPlayerStateChanged(int playerState) {

                }

                @Override
                public final void onPlayStateChanged(int playState) {
                    // On state 3 all placeholders are hidden so the video shows. On any other
                    // state except 4, the cover and its layout come back and the cover reloads,
                    // but only when the row has a cover URL.
                    if (playState == 3) {
                        imageView.setVisibility(View.GONE);
                        coverView.setVisibility(View.GONE);
                        playerLayout.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(coverUrl) && playState != 4) {
                        playerLayout.setVisibility(View.VISIBLE);
                        coverView.setVisibility(View.VISIBLE);

                        ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), coverView, coverUrl, true);

                    }
                }
            });
        }

        /**
         * Pauses only when a player exists and reports it is playing; otherwise it does nothing.
         */
        public final void pauseIfPlaying() {
            BaseVideoView videoView = this.videoView;
            boolean isPlaying = false;
            if (videoView != null) {
                isPlaying = videoView.isPlaying();
            }
            if (videoView != null && isPlaying) {
                Objects.toString(titleView.getText());
                this.videoView.pause();
            }
        }


    }
}
