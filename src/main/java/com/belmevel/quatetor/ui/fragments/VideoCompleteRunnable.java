/*
 * Closes VideoHistoryFragment's in-progress panel when a video finishes. It hides the making
 * layout, dismisses the watch-progress popup if showing, marks the selected entity as downloaded,
 * refreshes user info and reloads the AI video history. It matches HideProgressRunnable, except
 * for the edit-button step.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.View;

import app.lorrotor.HomeTab;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;
import com.belmevel.baselib.manager.ListenerManager;
import razerdp.basepopup.BasePopupWindow;

public final class VideoCompleteRunnable implements Runnable {
    public final VideoHistoryFragment fragment;

    public VideoCompleteRunnable(VideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.binding.makingLayout.setVisibility(View.GONE);
        QuateTorConvertProgressBar progressBar = fragment.binding.progressBar;
        BasePopupWindow popup = progressBar.watchProgressPopup;
        // The popup may not exist or may already be closed; it is dismissed only when shown.
        if (popup != null && popup.isShowing()) {
            progressBar.watchProgressPopup.dismiss();
        }
        fragment.adapter.setDownloadResult(fragment.selectedEntity, true);
        fragment.getPresenter().requestUserInfo(null);
        ListenerManager.getInstance().refreshHistory(HomeTab.AI_VIDEO.id);
    }
}
