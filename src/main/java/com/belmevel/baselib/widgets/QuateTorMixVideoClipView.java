/*
 * Shows a horizontal, scrollable timeline of video segments in a RecyclerView. Each item is as
 * wide as its segment lasts at pixelsPerSecond and is filled with repeating cover thumbnails. The
 * constructor inflates the binding and attaches ClipResultAdapter and a MixVideoScrollListener
 * that both hold this view. The adapter reads pixelsPerSecond and endPadding from the owning view
 * at bind time, so those must be set before items are bound. Only the last item is widened by
 * endPadding seconds.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.belmevel.baselib.entities.aimixvideo.MontageTaskTimeLine;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLoader;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ui.binding.VideoClipBinding;

import listeners.MixVideoScrollListener;

public class QuateTorMixVideoClipView extends FrameLayout {

    public final Context context;
    public VideoClipBinding binding;
    public RecyclerView recyclerView;
    public MixVideoScrollListener scrollListener;
    public ClipResultAdapter adapter;
    /**
     * Scale shared by every item: 100 px per second of segment, so a 2500 ms segment is 250 px
     * wide.
     */
    public float pixelsPerSecond = 100.0F;
    public float startPadding;
    /**
     * Extra trailing time in seconds, added to the last item only.
     */
    public float endPadding;
    public int selectedIndex;
    public List<MontageTaskTimeLine> timeLines;
    public VideoSeekCallback seekCallback;

    public QuateTorMixVideoClipView(Context context) {
        this(context, null);
    }

    public QuateTorMixVideoClipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorMixVideoClipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        new Handler(Looper.getMainLooper());

        binding = VideoClipBinding.inflate(LayoutInflater.from(this.context), this);
        int screenMidX = getResources().getDisplayMetrics().widthPixels / 2;
        recyclerView = (RecyclerView) binding.frameList;
        adapter = new ClipResultAdapter(this);
        AiFuncUtils.setLinearLayout(RecyclerView.HORIZONTAL, recyclerView);
        recyclerView.setAdapter(adapter);
        if (this.scrollListener != null) {
            recyclerView.removeOnScrollListener(this.scrollListener);
        }

        MixVideoScrollListener listener = new MixVideoScrollListener(this);
        this.scrollListener = listener;
        recyclerView.addOnScrollListener(listener);
        addView(binding.getRoot());
    }

    public void setOnVideoSeekCallback(VideoSeekCallback seekCallback) {
        this.seekCallback = seekCallback;
    }

    public interface VideoSeekCallback{};
    public static final class ClipResultAdapter extends BaseRecyclerAdapter {

        public float frameWidth;
        public float frameHeight;
        public final QuateTorMixVideoClipView owner;
        public final Context context;
        public SparseArray<Float> widthByPosition;

        public ClipResultAdapter(QuateTorMixVideoClipView owner) {
            super(owner.context);
            this.owner = new WeakReference<QuateTorMixVideoClipView>(owner).get();
            this.context = owner.context;
            this.widthByPosition = new SparseArray<>();
        }

        /**
         * Puts half the screen width in pixels in the middle of three slots: on a 1080 px wide
         * screen this returns {0, 540, 0}.
         */
        @Override
        public final int[] getSpacing() {
            int screenMidX = context.getResources().getDisplayMetrics().widthPixels / 2;
            return new int[]{0, screenMidX, 0};
        }

        /**
         * Returning the position gives each item its own view type, so RecyclerView only reuses a
         * holder for the same position.
         */
        @Override
        public final int getItemViewType(int position) {
            return position;
        }

        @Override
        public final int getLayoutId(int i) {
            return R.layout.item_ai_box_video_frame_clip_result_layout;
        }

        @Override
        public final void bindItem(ViewHolder holder, Object item, int position) {
            MixVideoScheduleEntity scheduleEntity = (MixVideoScheduleEntity)item;
            LinearLayoutCompat frameContainer = (LinearLayoutCompat)holder.getView(R.id.linear_frame_container);
            View placeHolderView = holder.getView(R.id.view_place_holder);
            View audioHolderView = holder.getView(R.id.view_audio_holder);
            CardView cardView = (CardView)holder.getView(R.id.card_script);
            TextView textView = (TextView) holder.getView(R.id.tv_script_content);
            // Newlines are stripped so the script shows as a single line.
            String scriptText = scheduleEntity.text.replace("\n", "");
            textView.setText(scriptText);

            if (UserManage.isDebugChannel()) cardView.setVisibility(GONE);

            int endPaddingPx = 0;
            // Duration is converted from ms to seconds. The last item adds endPadding seconds, and
            // that padding alone is also converted to pixels for the placeholder: endPadding 1.5
            // gives 150 px.
            float v = scheduleEntity.duration / 1000f;
            if (position == getItemCount() - 1) {
                v += owner.endPadding;
                float dur = owner.endPadding;
                endPaddingPx = (int) (dur * owner.pixelsPerSecond);
            }

            float width = v * owner.pixelsPerSecond;
            ViewGroup.LayoutParams layoutParams = frameContainer.getLayoutParams();
            layoutParams.width = (int)width;
            layoutParams.height = (int) this.frameHeight;
            float middleX = width;
            // Thumbnail count is floor(width / frameWidth) + 1, so the row always reaches past the
            // item's end: width 250 and frameWidth 60 give (250 - 10) / 60 + 1 = 5 frames, 300 px
            // in all.
            float len = (middleX - middleX % this.frameWidth) / this.frameWidth + 1.0f;
            List<MontageTaskTimeLine> timeLineList = scheduleEntity.aiMontageTaskTimelineVOList;
            // Clears thumbnails left from an earlier bind of this holder before adding the new
            // ones.
            frameContainer.removeAllViews();
            for (int index = 0; index < len; ++index) {
                // Covers cycle through the segment's timelines by modulo, so with two timelines
                // the five frames use 0, 1, 0, 1, 0. The list must not be empty, because a modulo
                // by zero throws ArithmeticException.
                MontageTaskTimeLine timeLine = timeLineList.get(index % timeLineList.size());
                String coverUrl = timeLine.coverUrl;
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImageWithCacheFlag(context, imageView, coverUrl, true);

                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int)frameWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                frameContainer.addView(imageView, linearParams); 
            }

            // Only the last item sizes the trailing placeholder to the padding width and the audio
            // holder to a fixed dp_2 width.
            if (position == getItemCount() - 1) {
                int audioHolderWidth = dimenPx(R.dimen.dp_2);
                ViewGroup.LayoutParams lp = placeHolderView.getLayoutParams();
                lp.width = endPaddingPx;
                ViewGroup.LayoutParams lp2 = audioHolderView.getLayoutParams();
                lp2.width = audioHolderWidth;

            }
            // Keyed by position, so rebinding the same position overwrites its earlier width.
            widthByPosition.put(position, width);
        }
    }
}
