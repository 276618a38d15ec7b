/*
 * Lets the user pick a mix-video style from two levels of tags. A TabLayout holds the primary tags
 * and a horizontal RecyclerView holds the chosen tab's sub-tags, each row with a select area and a
 * preview button. The constructor inflates the layout, checks each required view, including two
 * nested in an inner layout, and wires SubTagAdapter so row clicks return to onItemClick.
 * selectTags applies a preset pair of tags once the tabs list is set, retrying once after a delay
 * if it is not, and getMixStyleTagArr reads back the current tags. The preview button opens a
 * popup that plays the sub-tag's first sample video.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.personalcenter.handlers.HideOnScrollListener;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.entities.aimixvideo.AiMixVideoTabEntity;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.pop.PopSelectCornerVideoPreview;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import app.click.ClickGuard;

import java.util.List;
import java.util.Locale;

import app.selection.StyleSelection;

import app.ui.binding.LottieTabBinding;
import app.ui.binding.TwoViewBinding;

public class QuateTorMixVideoStyleWidget extends FrameLayout implements ViewHolder.OnItemClickListener2 {
    public LottieAnimationView loadingView;
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    public SubTagAdapter subTagAdapter;
    public final Context context;
    public MixStyleTabListener listener;
    public AiMixVideoTabEntity tabEntity;
    public AiMixVideoTabEntity.SubTagListDTO selectedSubTag;
    public LottieTabBinding binding;
    public int tabIndex = 0;
    public List<AiMixVideoTabEntity> tabs;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that built the
     * widget; selectTags uses it for its delayed retry.
     */
    public Handler handler;
    public PopSelectCornerVideoPreview previewPopup;
    /**
     * Stops selectTags from queuing more than one delayed retry while the tabs are still unset.
     */
    public boolean retryPending = false;

    public QuateTorMixVideoStyleWidget(Context context) {
        this(context, null);
    }

    public QuateTorMixVideoStyleWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorMixVideoStyleWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        handler = new Handler();
        View view = LayoutInflater.from(this.context).inflate(2131558853, this, false);
        // missingId tracks the pending lookup in the outer layout, and innerMissingId does the
        // same inside the inner layout, so each exception names the exact missing view.
        int missingId = 2131362866;
        LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findChildViewById(2131362866, view);
        if (lottieView != null) {
            missingId = 2131363048;
            View innerView = ViewFinder.findChildViewById(2131363048, view);
            if (innerView != null) {
                int innerMissingId = 2131362917;
                ImageView iconView = (ImageView) ViewFinder.findChildViewById(2131362917, innerView);
                if (iconView != null) {
                    innerMissingId = 2131364328;
                    TextView noteView = (TextView) ViewFinder.findChildViewById(2131364328, innerView);
                    if (noteView != null) {
                        TwoViewBinding innerBinding = new TwoViewBinding((ConstraintLayout) innerView, iconView, noteView, 0);
                        missingId = 2131363513;
                        RecyclerView listView = (RecyclerView) ViewFinder.findChildViewById(2131363513, view);
                        if (listView != null) {
                            missingId = 2131363807;
                            TabLayout tabView = (TabLayout) ViewFinder.findChildViewById(2131363807, view);
                            if (tabView != null) {
                                binding = new LottieTabBinding((ConstraintLayout) view, lottieView, innerBinding, listView, tabView);
                                tabLayout = tabView;
                                recyclerView = listView;
                                loadingView = lottieView;

                                retryPending = false;
                                // The adapter's click listener is set before the adapter is
                                // attached, so rows bound from the start already report clicks.
                                subTagAdapter = new SubTagAdapter(this.context);
                                subTagAdapter.setOnItemClickListener2(this);
                                recyclerView.setAdapter(subTagAdapter);
                                AiFuncUtils.setLinearLayout(RecyclerView.HORIZONTAL, recyclerView);
                                recyclerView.addOnScrollListener(new HideOnScrollListener(this));
                                addView(binding.root);
                                return;
                            }
                        }
                        String resourceName = view.getResources().getResourceName(missingId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
                // The resource name is resolved through the inner view, since the missing ID
                // belongs to the inner layout.
                String resourceName = innerView.getResources().getResourceName(innerMissingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Does nothing if the tab's custom view is null. Selected and unselected tabs differ in text colour
     * and background tint.
     */
    public static void updateTabStyle(QuateTorMixVideoStyleWidget widget, boolean selected, TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = (TextView) customView.findViewById(2131364329);
            if (selected) {
                textView.setTextColor(widget.context.getColor(2131100038));
                textView.setBackgroundTintList(ColorStateList.valueOf(widget.context.getColor(2131099724)));
            } else {
                textView.setTextColor(widget.context.getColor(2131100091));
                textView.setBackgroundTintList(ColorStateList.valueOf(widget.context.getColor(2131099725)));
            }
        }
    }

    @Override
    public final void onItemClick(ViewHolder holder, View childView, Object data, int position) {
        AiMixVideoTabEntity.SubTagListDTO subTag = (AiMixVideoTabEntity.SubTagListDTO) data;
        // Both clickable views of the tapped row are fetched so childView can be matched by
        // identity and routed to selection or preview.
        View clickArea = holder.getView(R.id.selectArea);
        TextView previewBtn = (TextView) holder.getView(R.id.previewBtn);
        if (childView == clickArea) {
            // The selection is stored twice: the index in the adapter for drawing and the entity
            // in selectedSubTag for getMixStyleTagArr.
            subTagAdapter.selectedIndex = position;
            subTagAdapter.notifyDataChanged();
            selectedSubTag = subTag;
        } else if (childView == previewBtn) {
            // Taps are ignored while the network is unavailable or when ClickGuard reports a rapid
            // repeat on the same view.
            if (NetworkUtils.isUnavailable() || ClickGuard.isFastClick(childView)) {
                return;
            }
            // An empty or null video list shows a toast and stops here, which also guards
            // videoList.get(0) below.
            if (subTag.videoList == null || subTag.videoList.isEmpty()) {
                Toast.makeText(context, "暂无视频可查看", Toast.LENGTH_SHORT).show();
                return;
            }
            // At most one preview popup exists; the earlier one is dismissed before being
            // replaced.
            if (previewPopup != null) {
                previewPopup.dismiss();
            }
            previewPopup = new PopSelectCornerVideoPreview(context);
            // StyleSelection receives this row's position and the widget, so the popup can report
            // back which sub-tag it was opened for.
            previewPopup.styleListener = new StyleSelection(position, this);
            previewPopup.showPopupWindow();
            // The popup's list becomes the sub-tag's own video list and its index is reset to 0,
            // matching the first video played below.
            List<String> videoList = previewPopup.styleNames = subTag.videoList;
            previewPopup.styleIndex = 0;
            String firstVideo = videoList.get(0);
            // The first video's first frame is loaded into the popup as a cover image while the
            // player prepares.
            Bitmap cover = VideoManager.getInstance().getFirstFrame(firstVideo);
            ImageLoader.loadImageWithCacheFlag(previewPopup.context, previewPopup.videoFrame, cover, true);
            // The old player is released and replaced before listeners are bound, so the listeners
            // attach to the new player before playback starts. A failure is only printed and the
            // popup stays open.
            try {
                previewPopup.mediaPlayer.release();
                previewPopup.mediaPlayer = new MediaPlayer();
                previewPopup.bindPlayerListeners();
                previewPopup.playSource(firstVideo);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Hides the sub-tag list and the loading animation and shows the inner layout in their place;
     * selectTags uses it when the chosen tab has no sub-tags.
     */
    public final void resetLoadingState() {
        recyclerView.setVisibility(View.GONE);
        binding.innerBinding.getRoot().setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    public final void selectTags(String primaryTag, String secondaryTag) {
        // Once the retry has been queued, retryPending stays true until a call finds tabs set.
        // Later calls, including the retry itself, just return while tabs is still null, so at
        // most one retry is ever queued.
        if (tabs == null) {
            // Tabs not loaded yet: retry once after a delay
            if (!retryPending) {
                retryPending = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectTags(primaryTag, secondaryTag);
                    }
                }, 2000L);
            }
            return;
        }
        retryPending = false;
        // Example: with tab tags [A, B, C], primaryTag "B" gives index 1; a tag that matches none
        // leaves index 0, so the first tab is chosen.
        int targetTabIndex = 0;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tag.equals(primaryTag)) {
                targetTabIndex = i;
                break;
            }
        }
        List<AiMixVideoTabEntity.SubTagListDTO> subTagList = tabs.get(targetTabIndex).subTagList;
        // A tab with no sub-tag list is still selected, and the view switches to the inner layout
        // through resetLoadingState.
        if (subTagList == null) {
            tabLayout.getTabAt(targetTabIndex).select();
            resetLoadingState();
            return;
        }
        // As with the primary tag, an unmatched secondaryTag falls back to the first sub-tag.
        int targetSubTagIndex = 0;
        for (int i = 0; i < subTagList.size(); i++) {
            if (subTagList.get(i).tag.equals(secondaryTag)) {
                targetSubTagIndex = i;
                break;
            }
        }
        // Only the adapter's selectedIndex is set here; this method does not touch selectedSubTag,
        // which getMixStyleTagArr reads.
        tabLayout.getTabAt(targetTabIndex).select();
        subTagAdapter.selectedIndex = targetSubTagIndex;
        subTagAdapter.notifyDataChanged();
    }

    /**
     * tabEntity must be non-null. The second entry is an empty string when no sub-tag is in
     * selectedSubTag, so the array always has two entries.
     */
    public String[] getMixStyleTagArr() {
        String levelTag = "";
        if (selectedSubTag != null) {
            levelTag = selectedSubTag.tag;
        }
        String.format(Locale.CHINA, "选中的一级标签=%s；二级标签=%s", tabEntity.tag, levelTag);
        return new String[]{tabEntity.tag, levelTag};
    }

    public static final class SubTagAdapter extends BaseRecyclerAdapter {
        public final Context context;
        /**
         * Starts at 0, so the first row is drawn as selected before any click.
         */
        public int selectedIndex;

        public SubTagAdapter(Context context) {
            super(context);
            this.context = (Context) AiFuncUtils.weakContext(context);
        }

        @Override
        public final void bindItem(ViewHolder viewHolder, Object item, int position) {
            AiMixVideoTabEntity.SubTagListDTO data = (AiMixVideoTabEntity.SubTagListDTO) item;
            CompoundButton selectButton = (CheckBox) viewHolder.getView(R.id.checkBox);
            View dataContainer = viewHolder.getView(R.id.selectArea);
            ImageView checkBox = (ImageView) viewHolder.getView(R.id.ivShowIcon);
            TextView previewBtn = (TextView) viewHolder.getView(R.id.previewBtn);
            ImageView tabIcon = (ImageView) viewHolder.getView(R.id.ivTabIcon);
            TextView tabText = (TextView) viewHolder.getView(R.id.tvTabText);
            ImageLoader.loadImageWithCacheFlag(context, tabIcon, data.iconUrl, true);
            // Both the preview button and the select area are registered with the same data and
            // position; onItemClick tells them apart by view identity.
            bindViewClickListener(viewHolder, previewBtn, data, position);
            // A row is drawn as selected only when its position equals selectedIndex; the CheckBox
            // is checked and ivShowIcon is shown, otherwise the icon is GONE.
            boolean selected = selectedIndex == position ? true : false;
            selectButton.setChecked(selected);
            if (selected) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            tabText.setText(data.tagNote);
            bindViewClickListener(viewHolder, dataContainer, data, position);
        }

        @Override
        public final int getLayoutId(int viewType) {
            return R.layout.layout_sub_tag_view;
        }

        @Override
        public final int[] getSpacing() {
            return new int[]{0, dimenPx(R.dimen.dp_0), dimenPx(R.dimen.dp_2)};
        }
    }
}
