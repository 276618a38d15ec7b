/*
 * Shows a video's storyboards as a horizontal strip in which each clip is as wide as its duration
 * times pixelsPerSecond, tiled with repeated thumbnails of its image. bindSchedule must run first.
 * It reads the schedule's total length and works out paddingSeconds, the total minus the sum of
 * the clip durations. It also sets the thumbnail size from videoSize, then hands the list and
 * sizes to ClipFrameAdapter. When a row binds, the adapter reads paddingSeconds and
 * pixelsPerSecond back from this view, widens only the last clip by the padding, and records each
 * clip's pixel width in frameWidths.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.StoryBoardImgBean;
import com.belmevel.baselib.entities.VideoScheduleBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import app.ui.binding.VideoClipBinding;

import decoration.ClipSpacingDecoration;

public class QuateTorVideoClipView extends FrameLayout {
    public VideoClipBinding binding;
    public RecyclerView recyclerView;
    public final Context context;
    public int totalSeconds;
    /**
     * Scale shared with the adapter: a clip's pixel width is its duration in seconds times this
     * value, so 2.5 s at 100 gives 250 px.
     */
    public float pixelsPerSecond = 100f; // 每秒像素
    public ClipFrameAdapter adapter;
    /**
     * Seconds by which the schedule's total exceeds the sum of clip durations, set in bindSchedule
     * and added to the last clip only; negative when the clips add up to more than the total.
     */
    public float paddingSeconds;
    /**
     * Same list object as the schedule's storyboardImgListResps, also handed to the adapter.
     */
    public List<StoryBoardImgBean> storyboards;

    public QuateTorVideoClipView(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorVideoClipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorVideoClipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All later resource lookups in bindSchedule and in the adapter go through this stored
        // context.
        this.context = (Context) AiFuncUtils.weakContext(context);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        binding = VideoClipBinding.inflate(LayoutInflater.from(this.context), this);
        final int startPad = getResources().getDisplayMetrics().widthPixels / 2;
        recyclerView = (RecyclerView) binding.frameList;
        adapter = new ClipFrameAdapter(this);
        AiFuncUtils.setLinearLayout(LinearLayoutManager.HORIZONTAL, recyclerView);
        recyclerView.setAdapter(adapter);
        if (null != itemDecoration) {
            recyclerView.removeOnScrollListener(itemDecoration);
        }
        // ClipSpacingDecoration is registered as a scroll listener, not as an item decoration, and
        // is given this view.
        itemDecoration = new ClipSpacingDecoration(this);
        recyclerView.addOnScrollListener(itemDecoration);
        addView(binding.selectRoot());
    }

    /**
     * Must run before rows bind, because it sets paddingSeconds and the frame sizes that bindItem
     * reads; storyboardImgListResps must be non-null since its size is read directly.
     */
    public final void bindSchedule(VideoScheduleBean scheduleBean) {
        // The total is taken in whole seconds while clip durations are treated as milliseconds,
        // which is why the total is scaled by 1000 below.
        totalSeconds = NetworkUtils.toInt(scheduleBean.getDuration());
        storyboards = scheduleBean.storyboardImgListResps;
        adapter.schedule = scheduleBean;
        adapter.setData(storyboards);
        long temSecond = 0;
        for (int i = 0; i < storyboards.size(); i++) {
            StoryBoardImgBean bean = storyboards.get(i);
            temSecond += bean.duration;
        }
        // 视频总时长与各分镜时长之和的差值，补到最后一个分镜上
        paddingSeconds = (totalSeconds * 1000 - temSecond) / 1000f;
        for (int i = 0; i < storyboards.size(); i++) {
            StoryBoardImgBean boardImgBean = storyboards.get(i);
            float temp = (float) (boardImgBean.duration / 1000);
        }
        // The compound assignment narrows back to int, so 10 + 0.5 stays 10, while a padding of
        // 1.5 would make it 11.
        totalSeconds += paddingSeconds;
        String videoSize = scheduleBean.videoSize;
        if (!TextUtils.isEmpty(videoSize)) {
            // 按视频宽高比计算缩略图尺寸
            final float baseWidth = context.getResources().getDimension(R.dimen.dp_94);
            final float baseHeight = context.getResources().getDimension(R.dimen.dp_53);
            String temVolumeSize = videoSize;
            // videoSize must hold width and height separated by '*', such as 1080*1920; without
            // the separator strings[1] throws ArrayIndexOutOfBoundsException.
            String[] strings = temVolumeSize.split("\\*");
            String widthStr = strings[0];
            String heightStr = strings[1];
            float softScale = 0.7f;
            // Width over height is matched by exact float equality, so only quotients equal to one
            // of the five constants are adjusted; any other ratio keeps the dp_94 by dp_53 base
            // size.
            float aspectRatio = (float) NetworkUtils.toInt(widthStr) / NetworkUtils.toInt(heightStr);
            float itemCardWidth = baseWidth;
            float itemCardHeight = baseHeight;
            float adjustWidth;
            float adjustHeight;
            // Portrait 9:16: the width becomes 70% of the base and the height 16/9 of it, so a 94
            // px base gives 65.8 by about 117 px.
            if (aspectRatio == 0.5625f) {
                adjustWidth = baseWidth * softScale;
                itemCardWidth = adjustWidth;
                adjustHeight = itemCardWidth / 9f * 16;
                itemCardHeight = adjustHeight;
            } else if (aspectRatio == 1.7777778f) {
                adjustHeight = baseWidth * softScale;
                itemCardHeight = adjustHeight;
                adjustWidth = itemCardHeight / 9 * 16;
                itemCardWidth = adjustWidth;
            } else if (aspectRatio == 1.0f) {
                adjustWidth = baseWidth * softScale;
                itemCardWidth = adjustWidth;
                itemCardHeight = adjustWidth;
            } else if (aspectRatio == 0.75f) {
                adjustWidth = baseWidth * softScale;
                itemCardWidth = adjustWidth;
                adjustHeight = itemCardWidth / 3 * 4;
                itemCardHeight = adjustHeight;
            } else if (aspectRatio == 1.3333334f) {
                adjustHeight = baseWidth * softScale;
                itemCardHeight = adjustHeight;
                adjustWidth = itemCardHeight / 3f * 4;
                itemCardWidth = adjustWidth;
            }
            adapter.frameWidth = itemCardWidth;
            adapter.frameHeight = itemCardHeight;
        } else {
            // Without a videoSize the base dimensions are used unscaled.
            adapter.frameWidth = context.getResources().getDimension(R.dimen.dp_94);
            adapter.frameHeight = context.getResources().getDimension(R.dimen.dp_53);
        }
    }

    // 模拟一次抬起事件，结束列表当前的滑动
    public final void nudgeTouch() {
        // Both timestamps are the current uptime and the event sits at 0,0; it goes straight to
        // the RecyclerView, not through this FrameLayout.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 0.0f, 0.0f, 0));
    }

    public VideoSeekCallback seekCallback;

    public void setOnVideoSeekCallback(VideoSeekCallback callback) {
        this.seekCallback = callback;
    }

    public ClipSpacingDecoration itemDecoration;

    /**
     * Listener stored by setOnVideoSeekCallback; onSeek takes a position in seconds.
     */
    public interface VideoSeekCallback {
        void onSeek(float seconds);
    }

    public int frameIndex;

    /**
     * Binds one row per storyboard, sized from the owning view's pixelsPerSecond and
     * paddingSeconds and from frameWidth and frameHeight, which bindSchedule sets.
     */
    public static final class ClipFrameAdapter extends BaseRecyclerAdapter {
        public final QuateTorVideoClipView clipView;
        public final Context context;
        public float frameWidth;
        public float frameHeight;
        public VideoScheduleBean schedule;
        /**
         * Pixel width of each bound clip keyed by adapter position, overwritten whenever that
         * position binds again.
         */
        public SparseArray<Float> frameWidths;

        public ClipFrameAdapter(QuateTorVideoClipView clipController) {
            super(clipController.context);
            this.clipView = new WeakReference<>(clipController).get();
            this.context = clipController.context;
            frameWidths = new SparseArray<>();
        }

        @Override
        public final int getLayoutId(int viewType) {
            return R.layout.item_ai_box_video_frame_clip_result_layout;
        }

        @Override
        public final int[] getSpacing() {
            // Three spacing values for BaseRecyclerAdapter; the middle one is half the screen
            // width.
            return new int[]{0, context.getResources().getDisplayMetrics().widthPixels / 2, 0};
        }

        @Override
        public final int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView only reuses a holder for the
            // same position and one clip's tiles and widths never carry into another clip's row;
            // getLayoutId still returns the same layout for every type.
            return position;
        }

        @Override
        public final void bindItem(ViewHolder holder, Object item, int position) {
            StoryBoardImgBean bean = (StoryBoardImgBean) item;
            // The strip is dragged to seek, not tapped: a clip, as narrow as its length, answers no tap.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            LinearLayoutCompat frameContainerLL = (LinearLayoutCompat) holder.getView(R.id.linear_frame_container);
            View placeView = holder.getView(R.id.view_place_holder);
            View scriptPlaceView = holder.getView(R.id.view_audio_holder);
            CardView scriptCardView = (CardView) holder.getView(R.id.card_script);
            TextView contentTV = (TextView) holder.getView(R.id.tv_script_content);
            String scriptText = bean.subtitle;
            Objects.toString(schedule);
            // The script card shows the subtitle only when a schedule is set and that schedule
            // reports subtitles.
            if (null == schedule) {
                scriptCardView.setVisibility(GONE);
            } else {
                if (schedule.getIsHaveSubtitle()) {
                    scriptCardView.setVisibility(VISIBLE);
                    contentTV.setText(scriptText);
                } else {
                    scriptCardView.setVisibility(GONE);
                }
            }
            boolean debug = UserManage.isDebugChannel();
            // The debug channel always hides the script card, overriding the subtitle check above.
            if (debug) {
                scriptCardView.setVisibility(GONE);
            }
            int placeWidth = 0;
            int scriptPlaceWidth = 0;
            // Clip duration in seconds, so 2500 ms becomes 2.5.
            float duration = bean.duration / 1000f;
            // Only the last clip absorbs paddingSeconds; with 0.5 s padding at 100 px per second
            // its row grows by 50 px, and the place holder below gets the same 50 px.
            if (position == getItemCount() - 1) {
                duration += clipView.paddingSeconds;
                placeWidth = (int) (clipView.paddingSeconds * clipView.pixelsPerSecond);
            }
            float itemWidth = clipView.pixelsPerSecond * duration;
            ViewGroup.LayoutParams layoutParams = frameContainerLL.getLayoutParams();
            // Row width follows duration, while height comes from the thumbnail size chosen in
            // bindSchedule.
            layoutParams.width = (int) itemWidth;
            layoutParams.height = (int) frameHeight;
            // 按缩略图宽度平铺，铺满整个分镜宽度
            float remainder = itemWidth % frameWidth;
            // The frame count is floor(itemWidth / frameWidth), and one extra image covers the
            // partial tail. For example, 250 px with 92 px frames gives 2 plus 1, so 3 images.
            float frameCount = (itemWidth - remainder) / frameWidth;
            // Images from an earlier bind are cleared before tiling; otherwise a rebind would
            // append a second set.
            frameContainerLL.removeAllViews();
            for (int loop = 0; loop < frameCount + 1; loop++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Every tile in a clip loads the same storyboard image URL.
                ImageLoader.loadImageWithCacheFlag(context, imageView, bean.imgUrl, true);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) frameWidth, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
                frameContainerLL.addView(imageView, imageParams);
            }
            // Only the last row resizes its place holders; view_audio_holder gets a fixed dp_2
            // width.
            if (position == getItemCount() - 1) {
                int temP = dimenPx(R.dimen.dp_2);
                scriptPlaceWidth = temP;
                placeView.getLayoutParams().width = placeWidth;
                scriptPlaceView.getLayoutParams().width = scriptPlaceWidth;
            }
            frameWidths.put(position, itemWidth);
        }
    }
}
