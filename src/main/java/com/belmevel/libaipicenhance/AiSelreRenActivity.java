/*
 * Builds the enhance screen from an inflated layout and puts AiSelreRenFragment inside it.
 * inflateContentView looks up five child views, wraps them in a GuideBinding and stores it in
 * binding. initViews reads that binding, so it depends on inflateContentView having run first.
 * initViews then sets the title from HomeTab.AI_PIC_ENHANCE, places the fragment and makes this
 * activity the click listener for both buttons. onClick either finishes the activity or opens
 * history for the same tab id.
 */
package com.belmevel.libaipicenhance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.utils.ActionRouter;

import app.ui.binding.GuideBinding;

import selreren.AiSelreRenFragment;

import app.lorrotor.HomeTab;

/**
 * Hosts AiSelreRenFragment under a top bar that has a close button and a history button.
 */
public class AiSelreRenActivity extends BaseBindActivity<BasePresenter> {

    public GuideBinding binding;
    public ImageView closeButton, historyButton;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflated with no parent, so no container supplies layout params; the root is cast to
        // ConstraintLayout below, so the layout's root must be one.
        View root = getLayoutInflater().inflate(R.layout.activity_ai_pic_enhance, null, false);
        // id of the view being looked up, reported when it is missing
        int viewId = R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(viewId, root);
        // Each lookup is nested inside the previous one and sets viewId before it runs. A null
        // result therefore falls through to the throw with that view's id; for example, if
        // img_history is missing, viewId holds R.id.img_history.
        if (frameContainer != null) {
            viewId = R.id.img_history;
            ImageView imgHistory = (ImageView) ViewFinder.findChildViewById(viewId, root);
            if (imgHistory != null) {
                viewId = R.id.img_page_close;
                ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(viewId, root);
                if (imgPageClose != null) {
                    viewId = R.id.tv_page_title;
                    TextView tvPageTitle = (TextView) ViewFinder.findChildViewById(viewId, root);
                    if (tvPageTitle != null) {
                        viewId = R.id.view_top_bar;
                        View viewTopBar = ViewFinder.findChildViewById(viewId, root);
                        if (viewTopBar != null) {
                            // Stored in the field because initViews reads its views later.
                            binding = new GuideBinding((ConstraintLayout) root, frameContainer, imgHistory,
                                    imgPageClose, tvPageTitle, viewTopBar, 2);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns viewId into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void initViews() {
        getWindow().setNavigationBarColor(getColor(R.color.color_111111));
        // Kept in fields so onClick can tell the two buttons apart by identity, since this
        // activity is the single listener for both.
        closeButton = binding.iconView;
        historyButton = (ImageView) binding.inputField;

        FragmentManager fm = getSupportFragmentManager();
        binding.labelText.setText(HomeTab.AI_PIC_ENHANCE.name);
        // The fragment goes into the view whose id is binding.checkGroup's id, through the support
        // fragment manager.
        replaceFragment(fm, AiSelreRenFragment.class, binding.checkGroup.getId());
        closeButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; identity comparison then picks the action, and
        // clicks on any other view do nothing here.
        super.onClick(v);
        if (v == closeButton) {
            finish();
        } else if (v == historyButton) {
            // History opens for the same tab whose name is used as the page title.
            ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_ENHANCE.id);
        }
    }
}
