/*
 * Hides the video history guide overlay when it is tapped, and saves a shared-preferences flag
 * marking the guide as seen.
 */
package com.belmevel.quatetor.ui.fragments;

import android.util.Log;
import android.view.View;

import com.belmevel.quatetor.widgets.GuideView;
import com.belmevel.baselib.utils.SpConfig;

public final class GuideHideClickListener implements View.OnClickListener {
    public final VideoHistoryFragment owner;

    public GuideHideClickListener(VideoHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {   // ✅ 点击引导层立即隐藏
        // apply() writes the flag asynchronously; the overlay is then emptied, detached from the
        // decor view and marked as not shown.
        SpConfig.getPrefs().edit().putBoolean("GUIDEVIDEOHISTORY", true).apply();
        GuideView guideView = owner. guideView;
        Log.i("GuideView", "hide");
        guideView.removeAllViews();
        guideView.decorView.removeView(guideView);
        guideView.shown = false;
    }
}
