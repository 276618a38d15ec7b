/*
 * Builds a panel for picking an AI persona's look and voice. The constructor inflates a layout,
 * checks all eighteen required children by id, and wraps them with the root in a binding. It then
 * attaches the root and registers four text views as click targets. The children include an
 * embedded AiRecordGuideView, three recycler views, and two switchable sections: one for the
 * user's own videos and one for prefabricated ones. onClick shows one of these two sections and
 * removes the other with GONE, depending on which tab label was tapped.
 */
package com.privatro.libaiperson.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import databinding.AiPersonPortrayalBinding;

import com.privatro.libaiperson.R;
import com.belmevel.quatetor.ui.ViewFinder;

public class DallaVoPortrayalWidget extends FrameLayout implements View.OnClickListener {

    /**
     * Assigned only after every lookup succeeds and before any click listener is attached, so
     * onClick always sees it set.
     */
    public AiPersonPortrayalBinding binding;

    public DallaVoPortrayalWidget(@NonNull Context context) {
        this(context, null);
    }

    public DallaVoPortrayalWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DallaVoPortrayalWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context mContext = (Context) AiFuncUtils.weakContext(context);
        Handler mHandler = new Handler(Looper.getMainLooper());
        // Not attached at inflation; the root is added with addView only after the checks pass.
        // Inflating this layout also constructs the nested AiRecordGuideView, whose constructor
        // throws if its own required children are missing.
        View root = LayoutInflater.from(mContext).inflate(R.layout.ai_person_portryal_layout, this, false);

        // 逐个查找子视图，缺少任何一个时抛出异常
        int id;
        // Each step records the id it is checking before testing for null. A break therefore
        // leaves id naming the first missing child, and that id is used in the exception after the
        // block. The success path returns inside the block and never reaches the throw.
        missingId:
        {
            id = R.id.cl_oneself_video;
            ConstraintLayout clOneselfVideo = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (clOneselfVideo == null) {
                break missingId;
            }
            id = R.id.cl_prefabricated;
            ConstraintLayout clPrefabricated = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (clPrefabricated == null) {
                break missingId;
            }
            id = R.id.cl_record;
            ConstraintLayout clRecord = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (clRecord == null) {
                break missingId;
            }
            id = R.id.img_manage_history;
            ImageView imgManageHistory = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imgManageHistory == null) {
                break missingId;
            }
            id = R.id.ll_no_oneself_video;
            LinearLayoutCompat llNoOneselfVideo = (LinearLayoutCompat) ViewFinder.findChildViewById(id, root);
            if (llNoOneselfVideo == null) {
                break missingId;
            }
            id = R.id.meteorProgressBar;
            // The view with id meteorProgressBar must be an AiRecordGuideView, otherwise this cast
            // throws ClassCastException.
            AiRecordGuideView meteorProgressBar = (AiRecordGuideView) ViewFinder.findChildViewById(id, root);
            if (meteorProgressBar == null) {
                break missingId;
            }
            id = R.id.recycler_view_mine;
            RecyclerView recyclerViewMine = (RecyclerView) ViewFinder.findChildViewById(id, root);
            if (recyclerViewMine == null) {
                break missingId;
            }
            id = R.id.recycler_view_prefabricated;
            RecyclerView recyclerViewPrefabricated = (RecyclerView) ViewFinder.findChildViewById(id, root);
            if (recyclerViewPrefabricated == null) {
                break missingId;
            }
            id = R.id.recycler_view_timbre;
            RecyclerView recyclerViewTimbre = (RecyclerView) ViewFinder.findChildViewById(id, root);
            if (recyclerViewTimbre == null) {
                break missingId;
            }
            id = R.id.tv_add_figure_image;
            TextView tvAddFigureImage = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvAddFigureImage == null) {
                break missingId;
            }
            id = R.id.tv_manage_history;
            TextView tvManageHistory = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvManageHistory == null) {
                break missingId;
            }
            id = R.id.tv_my_history;
            TextView tvMyHistory = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvMyHistory == null) {
                break missingId;
            }
            id = R.id.tv_prefabricated_portrayal;
            TextView tvPrefabricatedPortrayal = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvPrefabricatedPortrayal == null) {
                break missingId;
            }
            id = R.id.tv_prefabricated_timbre;
            TextView tvPrefabricatedTimbre = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvPrefabricatedTimbre == null) {
                break missingId;
            }
            id = R.id.tv_record_portrayal;
            TextView tvRecordPortrayal = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvRecordPortrayal == null) {
                break missingId;
            }
            id = R.id.view_small_view;
            // The three plain View lookups need no cast; they only have to exist.
            View viewSmallView = ViewFinder.findChildViewById(id, root);
            if (viewSmallView == null) {
                break missingId;
            }
            id = R.id.view_small_view2;
            View viewSmallView2 = ViewFinder.findChildViewById(id, root);
            if (viewSmallView2 == null) {
                break missingId;
            }
            id = R.id.view_top_tab;
            View viewTopTab = ViewFinder.findChildViewById(id, root);
            if (viewTopTab == null) {
                break missingId;
            }

            // The children are passed in the same order they were looked up, which is alphabetical
            // by id, with the root first.
            binding = new AiPersonPortrayalBinding((ConstraintLayout) root, clOneselfVideo, clPrefabricated, clRecord,
                    imgManageHistory, llNoOneselfVideo, meteorProgressBar, recyclerViewMine,
                    recyclerViewPrefabricated, recyclerViewTimbre, tvAddFigureImage, tvManageHistory, tvMyHistory,
                    tvPrefabricatedPortrayal, tvPrefabricatedTimbre, tvRecordPortrayal, viewSmallView,
                    viewSmallView2, viewTopTab);
            // tvManageHistory and tvAddFigureImage also route to onClick, but they match neither
            // branch there.
            binding.tvManageHistory.setOnClickListener(this);
            binding.tvMyHistory.setOnClickListener(this);
            binding.tvPrefabricatedPortrayal.setOnClickListener(this);
            binding.tvAddFigureImage.setOnClickListener(this);

            // The root is attached only here, after every required child has been found and bound.
            addView(binding.getRoot());
            return;
        }
        // getResourceName gives the id in "package:type/entry" form, so the exception names the
        // missing child.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View v) {
        // Exactly one of the two sections is visible after either tab is tapped. GONE takes the
        // hidden section out of layout, so the visible one can use its space.
        if (v == binding.tvMyHistory) {
            binding.clOneselfVideo.setVisibility(View.VISIBLE);
            binding.clPrefabricated.setVisibility(View.GONE);
        } else if (v == binding.tvPrefabricatedPortrayal) {
            binding.clOneselfVideo.setVisibility(View.GONE);
            binding.clPrefabricated.setVisibility(View.VISIBLE);
        }

    }

    public interface StyleSizeSelectListener {
    }

    public void setOnStyleSizeSelectListener(final StyleSizeSelectListener listener) {

    }
}
