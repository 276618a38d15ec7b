/*
 * Handles a generate click for ImgVideoSingleFragment, recording funnel steps, plus funnel 1881
 * steps whenever promptDetail is loaded. The function-permission check is skipped only when
 * UserManage.getUserSameNum() is zero or below and the input is an untouched single-image
 * inspiration. A passing check records step 5 and returns. Otherwise the code tries, in order, the
 * VIP gate, the popup with PermissionRetryCallback, and then a direct submitGeneration(true,
 * true).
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

public final class GenerateClickObserver implements Observer<String> {
    public final ImgVideoSingleFragment f;

    public GenerateClickObserver(ImgVideoSingleFragment imgVideoSingleFragment) {
        this.f = imgVideoSingleFragment;
    }

    @Override
    public void onChanged(String str) {
        this.f.statsTracker.reportEvent(4, FunnelEventReporter.funnelId1655);
        this.f.statsTracker.reportEvent(4, FunnelEventReporter.funnelId1656);
        this.f.statsTracker.reportEvent(4, FunnelEventReporter.funnelId1699);
        this.f.statsTracker.reportEvent(3, FunnelEventReporter.funnelId1758);
        if (this.f.promptDetail != null) {
            this.f.statsTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1881);
        }
        this.f.hasSelectedHistory();
        // true when the untouched single-image inspiration is about to be generated
        boolean z = false;
        if (this.f.promptDetail != null) {
            int i = 1;
            // Any function name other than the two fixed strings counts as type 1, the
            // single-image mode.
            if (this.f.promptDetail.getFunctionName().equals("双图模式")) {
                i = 2;
            } else if (this.f.promptDetail.getFunctionName().equals("三图模式")) {
                i = 3;
            }
            // z needs all of these: type 1, a non-empty path list whose first entry equals
            // imagePath, an empty style, and editor text equal to the prompts. Any edit to the
            // image or the text leaves z false.
            if (i == 1 && !this.f.promptDetail.getThreeImgPhonePath().isEmpty() && this.f.imagePath.equals(this.f.promptDetail.getThreeImgPhonePath().get(0)) && this.f.promptDetail.getStyle().isEmpty() && this.f.viewBinding.printerEditText.getText().toString().equals(this.f.promptDetail.getPrompts())) {
                z = true;
            }
        }
        // Example: with getUserSameNum() at 0 and z true, control goes straight to the VIP gate
        // branch. With a positive count or z false, a failed permission check also falls through
        // to that branch.
        if (UserManage.getUserSameNum() > 0 || !z) {
            if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_IMG_VIDEO.id)) {
                this.f.statsTracker.reportEvent(5, FunnelEventReporter.funnelId1655);
                this.f.statsTracker.reportEvent(5, FunnelEventReporter.funnelId1699);
                if (this.f.promptDetail != null) {
                    this.f.statsTracker.reportFunnelStep(5, FunnelEventReporter.funnelId1881);
                }
                this.f.hasSelectedHistory();
                return;
            }
        }
        if (UserManage.shouldShowVipGate()) {
            ActionRouter.AppContext appContext = ActionRouter.getInstance().appContext;
            ((IApplication) appContext).startPage(this.f.activity, new Intent());
        } else if (!FuncUsePermHelper.showFuncPermPopup(new PermissionRetryCallback(this.f))) {
            this.f.submitGeneration(true, true);
        }
    }
}
