/*
 * Hosts LorveBexFragment on a screen with a close button and a history button. inflateContentView
 * inflates activity_ai_muscle, checks four child views and builds the ActivityMusicBinding.
 * initViews then reports two funnel events and registers this activity as the click listener for
 * both buttons. onResume puts LorveBexFragment into the frame container. initViews and onResume
 * both read binding, so they rely on inflateContentView having run first, or they fail with
 * NullPointerException.
 */
package com.belmevel.libaimuscle;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.lorrotor.HomeTab;
import databinding.ActivityMusicBinding;
import lorvebex.LorveBexFragment;

/**
 * Screen that shows LorveBexFragment. The views of its layout are bound by hand in
 * inflateContentView.
 */
public class LorveBexActivity extends BaseBindActivity<BasePresenter> {
  public static final int DEFAULT_STATE = 0;
  public ImageView closeButton;
  public ImageView historyButton;

  public ActivityMusicBinding binding;

  public FunnelEventReporter settingsManager;

  /**
   * Buttons are matched by identity against the fields set in initViews; any other view gets only
   * the base class handling.
   */
  @Override public void onClick(View v) {
    super.onClick(v);
    if (v == closeButton) {
      finish();
    } else if (v == historyButton) {
      ActionRouter.getInstance().openHistory(HomeTab.AI_MUSCLE.id);
    }
  }

  @Override public final void onResume() {
    super.onResume();
    // Runs on every resume, not only the first, so switchFragment is asked for LorveBexFragment in
    // the frame container each time the screen returns.
    switchFragment(getSupportFragmentManager(), LorveBexFragment.class, binding.frameContainer.getId());
  }

  @Override public final BasePresenter createPresenter() {
    return new BasePresenter(this);
  }

  @Override public final View inflateContentView() {
    View view = getLayoutInflater().inflate(R.layout.activity_ai_muscle, null, false);
    // Each required child is looked up in turn; the id of the first missing one is reported
    int id = R.id.frame_container;
    FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(id, view);
    if (frameContainer != null) {
      id = R.id.img_muscle_history;
      ImageView historyView = (ImageView) ViewFinder.findChildViewById(id, view);
      if (historyView != null) {
        id = R.id.img_page_close;
        ImageView closeView = (ImageView) ViewFinder.findChildViewById(id, view);
        if (closeView != null) {
          id = R.id.view_top_bar;
          if (ViewFinder.findChildViewById(id, view) != null) {
            // The cast assumes the layout's top element is a ConstraintLayout; any other root type
            // would throw ClassCastException here.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ActivityMusicBinding(root, frameContainer, historyView, closeView, 0);
            return root;
          }
        }
      }
    }
    // id still holds the last id tried, so if img_page_close is missing the message names that id
    // and the later view_top_bar check never runs.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  @Override public final void initData() {

  }

  @Override public final void releaseData() {

  }

  @Override public final void initViews() {
    settingsManager = FunnelEventReporter.getInstance();
    settingsManager.reportEvent(2, FunnelEventReporter.funnelId1659);
    settingsManager.reportEvent(2, FunnelEventReporter.lorveBexFunnelId);
    // Kept in fields so that onClick can compare the clicked view against them.
    closeButton = binding.closeButton;
    historyButton = binding.historyButton;
    closeButton.setOnClickListener(this);
    historyButton.setOnClickListener(this);
  }
}
