/*
 * Shows storyboards as a horizontal strip with one fixed-size thumbnail card per storyboard, and a
 * loading card for each storyboard that has no image yet. bindSchedule prepares the list: it
 * substitutes a placeholder when the list is empty and appends a trailing loading entry while
 * fewer images than totalStoryboardNum exist. It then hands the list to LoadClipAdapter and sizes
 * the cards from videoSize. LoadClipAdapter picks a loading or finished layout per item from
 * whether imgUrl is empty. dispatchSelectedBoard reports the storyboard at selectedIndex, falling
 * back to lastIndex, and needs bindSchedule to have run so storyboards is set.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.StoryBoardImgBean;
import com.belmevel.baselib.entities.VideoScheduleBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.binding.CheckBoxBinding;

import decoration.LoadClipSpacingDecoration;

public class QuateTorVideoLoadClipView extends FrameLayout {
    public final Context context;
    public CheckBoxBinding binding;
    public RecyclerView recyclerView;
    public LoadClipAdapter adapter;
    public BoardSelectListener boardSelectListener;
    /**
     * Index into storyboards reported by dispatchSelectedBoard; -1 means no new selection.
     */
    public int selectedIndex;
    /**
     * Last non-negative selectedIndex seen by dispatchSelectedBoard, starting at 0.
     */
    public int lastIndex = 0;
    public List<StoryBoardImgBean> storyboards;

    public QuateTorVideoLoadClipView(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorVideoLoadClipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorVideoLoadClipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Inflated without attaching, so the two required children can be checked before the root
        // is added.
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.layout_ai_box_video_load_clip_view, this, false);
        int id = R.id.img_line;
        // id is updated before each lookup, so if a lookup returns null the exception below names
        // the view that was missing.
        CardView imgLine = (CardView) ViewFinder.findChildViewById(id, view);
        if (null != imgLine) {
            id = R.id.recycler_view_frame;
            RecyclerView recyclerViewFrame = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (null != recyclerViewFrame) {
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                binding = new CheckBoxBinding(constraintLayout, imgLine, recyclerViewFrame, 2);
                recyclerView = recyclerViewFrame;
                adapter = new LoadClipAdapter(this.context);
                AiFuncUtils.setLinearLayout(LinearLayoutManager.HORIZONTAL, recyclerView);
                recyclerView.setAdapter(adapter);
                // LoadClipSpacingDecoration is added as a scroll listener and receives this view.
                recyclerView.addOnScrollListener(new LoadClipSpacingDecoration(this));
                addView(binding.selectRoot());
                // Returning here skips the throw; reaching the throw means one of the two views
                // was absent.
                return;
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public final void bindSchedule(VideoScheduleBean scheduleBean) {
        // Number of storyboards expected for the schedule, compared with how many entries the list
        // actually holds.
        int totalSbCount = scheduleBean.totalStoryboardNum;
        List<StoryBoardImgBean> list = scheduleBean.storyboardImgListResps;
        // A null or empty list becomes a one-item list with a fresh bean, which renders as a
        // loading card when its imgUrl is empty.
        if (null == list || list.isEmpty()) {
            List<StoryBoardImgBean> sbList = new ArrayList<>();
            list = sbList;
            sbList.add(new StoryBoardImgBean());
        }
        // Counted before the trailing placeholder is added, so the debug check below sees the list
        // as it arrived.
        int expectImgCount = list.size();
        // 还有分镜未生成时，末尾追加一个加载中的占位
        if (!TextUtils.isEmpty(list.get(0).imgUrl) && expectImgCount < totalSbCount) {
            list.add(new StoryBoardImgBean());
        }
        boolean debug = UserManage.isDebugChannel();
        // Because expectImgCount was taken before the append, a list one longer than
        // totalStoryboardNum never got a placeholder, and in the debug channel its last entry is
        // dropped; 4 entries with a total of 3 lose index 3 and keep 3.
        if (debug && expectImgCount == totalSbCount + 1) {
            list.remove(expectImgCount - 1);
        }
        this.storyboards = list;
        adapter.schedule = scheduleBean;
        adapter.setData(list);
        String videoSize = scheduleBean.videoSize;
        // Card size follows the same aspect-ratio rules as the clip strip; videoSize must contain
        // '*', or strings[1] throws.
        if (!TextUtils.isEmpty(videoSize)) {
            // 按视频宽高比计算缩略图尺寸
            final float baseWidth = context.getResources().getDimension(R.dimen.dp_94);
            final float baseHeight = context.getResources().getDimension(R.dimen.dp_53);
            String temVolumeSize = videoSize;
            String[] strings = temVolumeSize.split("\\*");
            String widthStr = strings[0];
            String heightStr = strings[1];
            float softScale = 0.7f;
            // Compared by exact float equality, so any ratio other than the five listed, such as
            // 1080*1350 giving 0.8, keeps the base dp_94 by dp_53 size.
            float aspectRatio = (float) NetworkUtils.toInt(widthStr) / NetworkUtils.toInt(heightStr);
            float itemCardWidth = baseWidth;
            float itemCardHeight = baseHeight;
            float adjustWidth;
            float adjustHeight;
            // Portrait 9:16: the width becomes 70% of the base and the height 16/9 of that width.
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
            adapter.frameWidth = context.getResources().getDimension(R.dimen.dp_94);
            adapter.frameHeight = context.getResources().getDimension(R.dimen.dp_53);
        }
    }

    public static final class LoadClipAdapter extends BaseRecyclerAdapter {
        /**
         * View type for entries whose imgUrl is empty; entries with an image use type 0.
         */
        private static final int LOAD = 1;
        public float frameWidth;
        public float frameHeight;
        public final Context context;
        public VideoScheduleBean schedule;

        public LoadClipAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public final int getLayoutId(int viewType) {
            if (LOAD == viewType) {
                return R.layout.item_ai_box_video_frame_clip_load_layout;
            } else {
                return R.layout.item_ai_box_video_frame_clip_load_success_layout;
            }
        }

        @Override
        public final int[] getSpacing() {
            return new int[]{0, context.getResources().getDisplayMetrics().widthPixels / 2, 0};
        }

        @Override
        public final int getItemViewType(int position) {
            StoryBoardImgBean item = (StoryBoardImgBean) items.get(position);
            // TextUtils.isEmpty treats both null and "" as empty, so either shows the loading
            // layout.
            if (TextUtils.isEmpty(item.imgUrl)) {
                return LOAD;
            } else {
                return 0;
            }
        }

        @Override
        public final void bindItem(ViewHolder holder, Object item, int position) {
            StoryBoardImgBean bean = (StoryBoardImgBean) item;
            int viewType = getItemViewType(position);
            ImageView imageView = (ImageView) holder.getView(R.id.img_board_frame);
            CardView scriptCardView = (CardView) holder.getView(R.id.card_script);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The float is cast to int before the multiply, so fractional pixels are dropped: 65.8
            // becomes 65.
            layoutParams.width = (int) frameWidth * 1;
            layoutParams.height = (int) frameHeight * 1;
            String scriptText = bean.subtitle;
            Objects.toString(schedule);
            // Loading cards only toggle the script card's visibility; no subtitle text is set, no
            // image is loaded, and the debug-channel hide further down does not apply to them.
            if (viewType == LOAD) {
                if (null == schedule) {
                    scriptCardView.setVisibility(GONE);
                } else {
                    if (schedule.getIsHaveSubtitle()) {
                        scriptCardView.setVisibility(VISIBLE);
                    } else {
                        scriptCardView.setVisibility(GONE);
                    }
                }
            } else {
                TextView contentTV = (TextView) holder.getView(R.id.tv_script_content);
                String imgUrl = bean.imgUrl;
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
                // In the debug channel a finished card always hides its script card.
                boolean debug = UserManage.isDebugChannel();
                if (debug) {
                    scriptCardView.setVisibility(GONE);
                }
                ImageLoader.loadImageWithCacheFlag(context, imageView, imgUrl, true);
            }
        }
    }

    // 回调当前选中的分镜，索引为 -1 时沿用上一次的选中位置
    public final void dispatchSelectedBoard() {
        // Without a listener nothing happens, not even the lastIndex update.
        if (null == boardSelectListener) {
            return;
        }
        // For example, selectedIndex 2 stores lastIndex 2; a later call with -1 restores
        // selectedIndex to 2 and reports that storyboard again.
        if (selectedIndex > -1) {
            lastIndex = selectedIndex;
        }
        if (selectedIndex == -1) {
            selectedIndex = lastIndex;
        }
        // Only the upper bound is checked, so the index must not be below -1 here; an index past
        // the end reports nothing.
        if (storyboards.size() > selectedIndex
        ) {
            StoryBoardImgBean bean = storyboards.get(selectedIndex);
            boardSelectListener.onBoardSelected(bean);
        }
    }

    public void setOnScrollSelectListener(BoardSelectListener listener) {
        this.boardSelectListener = listener;
    }

    public interface BoardSelectListener {
        void onBoardSelected(StoryBoardImgBean bean);
    }
}
