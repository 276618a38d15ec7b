/*
 * Handles a generate click for AiWordVideoFragment. It records step 4 for three funnels and step 3
 * for a fourth. With function permission it only records step 5. Without permission, a VIP gate
 * opens a page; failing that, checkAndGenerate runs only when showFuncPermPopup returns false.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.IApplication;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.lorrotor.HomeTab;

public final class GenerateClickListener implements Observer<String> {
    public final AiWordVideoFragment f;

    public GenerateClickListener(AiWordVideoFragment aiWordVideoFragment) {
        this.f = aiWordVideoFragment;
    }

    /**
     * The emitted string is never read; only the emission matters.
     */
    @Override
    public void onChanged(String str) {
        this.f.tracker.reportEvent(4, FunnelEventReporter.funnelId1655);
        this.f.tracker.reportEvent(4, FunnelEventReporter.funnelId1656);
        this.f.tracker.reportEvent(4, FunnelEventReporter.funnelId1699);
        this.f.tracker.reportEvent(3, FunnelEventReporter.funnelId1758);
        if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_IMG_VIDEO.id)) {
            this.f.tracker.reportEvent(5, FunnelEventReporter.funnelId1655);
            this.f.tracker.reportEvent(5, FunnelEventReporter.funnelId1699);
        } else if (UserManage.shouldShowVipGate()) {
            // The router's appContext is cast to IApplication so it can start a page with an empty
            // Intent.
            ActionRouter.AppContext appContext = ActionRouter.getInstance().appContext;
            ((IApplication) appContext).startPage(this.f.activity, new Intent());
        } else if (!FuncUsePermHelper.showFuncPermPopup(new PermissionCallback(this.f))) {
            this.f.checkAndGenerate();
        }
    }
}
