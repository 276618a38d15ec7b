/*
 * Closes QuateTorManageFragment's conversion progress UI when a task finishes. It hides the edit
 * container, closes the watch-progress popup, marks the current video as downloaded, refreshes
 * user info, restores the edit button and reloads the AI mix video history.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.View;

import app.lorrotor.EditAction;
import app.lorrotor.HomeTab;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;
import com.belmevel.baselib.manager.ListenerManager;
import razerdp.basepopup.BasePopupWindow;

public final class HideProgressRunnable implements Runnable {
    public final QuateTorManageFragment fragment;

    public HideProgressRunnable(QuateTorManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.binding.editContainer.setVisibility(View.GONE);
        QuateTorConvertProgressBar progressBar = fragment.binding.progressBar;
        BasePopupWindow popup = progressBar.watchProgressPopup;
        // The popup may not exist, so dismiss is called only when it is present and showing.
        if (popup != null && popup.isShowing()) {
            progressBar.watchProgressPopup.dismiss();
        }
        fragment.adapter.updateDownloadState(fragment.currentVideo, true);
        fragment.getPresenter().requestUserInfo(null);
        fragment.handleEditCommand(EditAction.ShowEidtBtn);
        ListenerManager.getInstance().refreshHistory(HomeTab.AI_MIX_VIDEO.id);
    }
}
