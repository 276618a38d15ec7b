/*
 * Builds the AI music page: inflates the layout, checks that its required child views exist and
 * wraps them in a binding, then places BeltaRaFragment in the frame container. inflateContentView
 * must run before initViews and initData, because both read binding. initData sends two funnel
 * events and sets this activity as the click listener for the history and close buttons, and
 * onClick routes those clicks.
 */
package com.belmevel.libaimusic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;

import app.lorrotor.HomeTab;
import viewbinding.PageContainerBinding;

/**
 * Hosts BeltaRaFragment inside a page with a history button and a close button, and reports funnel
 * events when the page opens.
 */
public class QuateTorMusicActivity extends BaseBindActivity<BasePresenter> {

    public static final int INITIAL_STATE = 0;

    public ImageView closeButton;

    public PageContainerBinding binding;
    public FunnelEventReporter settings;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_box_music, null, false);
        // id always holds the view currently being looked up, so when a lookup fails the exception
        // below names that missing view; view_top_bar is only checked for presence and is not
        // kept.
        int id = R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(id, view);
        if (frameContainer != null) {
            id = R.id.img_music_history;
            ImageView historyButton = (ImageView) ViewFinder.findChildViewById(id, view);
            if (historyButton != null) {
                id = R.id.img_page_close;
                ImageView pageCloseButton = (ImageView) ViewFinder.findChildViewById(id, view);
                if (pageCloseButton != null) {
                    id = R.id.view_top_bar;
                    if (ViewFinder.findChildViewById(id, view) != null) {
                        // This cast requires the layout's top element to be a ConstraintLayout.
                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                        binding = new PageContainerBinding(rootLayout, frameContainer, historyButton, pageCloseButton, 1);
                        return rootLayout;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initViews() {
        replaceFragment(getSupportFragmentManager(), BeltaRaFragment.class, binding.frameContainer.getId(), null);
    }

    @Override
    public final void initData() {
        settings = FunnelEventReporter.getInstance();

        // Both events are sent every time initData runs, before any click can be handled.
        settings.reportEvent(2, FunnelEventReporter.EVENT_AI_MUSIC_ENTER);
        settings.reportEvent(2, FunnelEventReporter.EVENT_AI_MUSIC_SHOW);
        // closeButton keeps the binding's close view so that onClick can compare against it by
        // reference.
        closeButton = binding.closeButton;
        binding.historyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing view references; a click on any other view does
        // nothing.
        if (view == binding.historyButton){
            ActionRouter.getInstance().openHistory(HomeTab.AI_MUSIC.id);
        }else if (view == closeButton){
            finish();
        }
    }
}
