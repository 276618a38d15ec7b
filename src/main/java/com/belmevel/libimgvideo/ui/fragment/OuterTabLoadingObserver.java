/*
 * Sends a Boolean flag to the view model field that belongs to the currently selected inner tab:
 * flagA, flagB or flagC for positions 0 to 2.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;

public final class OuterTabLoadingObserver implements Observer {

  public final AiImgVideoOuterFragment fragment;

  public OuterTabLoadingObserver(AiImgVideoOuterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object p0) {
    AiImgVideoOuterFragment fragment = this.fragment;
    boolean flag = ((Boolean) p0).booleanValue();

    // forward the flag to the view model of the currently selected tab
    int selectedPosition = ((TabLayout) fragment.binding.viewOne).getSelectedTabPosition();
    // A position of -1 (no tab selected) or any position above 2 matches no branch, so the flag is
    // dropped.
    if (selectedPosition == 0) {
      fragment.viewModel.flagA.setValue(flag);
    }
    if (selectedPosition == 1) {
      fragment.viewModel.flagB.setValue(flag);
    }
    if (selectedPosition == 2) {
      fragment.viewModel.flagC.setValue(flag);
    }
  }
}
