/*
 * Two-image counterpart of the generate flow. When a generate request is observed, it logs funnel
 * steps and checks whether both images and the prompt still match the loaded inspiration detail.
 * It then either logs step 5 after a passing function-use permission check, or falls through to
 * the VIP gate. The other fall-through outcomes are the permission popup with
 * PermissionGrantedCallback, or an immediate submitPrompt(true).
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.IApplication;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.lorrotor.HomeTab;
import app.guide.AiFuncUtils;

public final class SecondaryGenerateObserver implements Observer {
    public final DoubleImgVideoFragment owner;

    public SecondaryGenerateObserver(DoubleImgVideoFragment doubleImgVideoFragment) {
        this.owner = doubleImgVideoFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DoubleImgVideoFragment doubleImgVideoFragment = this.owner;
        doubleImgVideoFragment.eventLogger.reportEvent(4, FunnelEventReporter.funnelId1655);
        doubleImgVideoFragment.eventLogger.reportEvent(4, FunnelEventReporter.funnelId1656);
        doubleImgVideoFragment.eventLogger.reportEvent(4, FunnelEventReporter.funnelId1699);
        doubleImgVideoFragment.eventLogger.reportEvent(3, FunnelEventReporter.funnelId1758);
        if (doubleImgVideoFragment.inspirationDetail != null) {
            doubleImgVideoFragment.eventLogger.reportFunnelStep(4, FunnelEventReporter.funnelId1881);
        }
        doubleImgVideoFragment.isTkPhoto();
        // true when the two images and prompt still match the loaded inspiration
        AiInspirationDetailEntity.ResultBean resultBean = doubleImgVideoFragment.inspirationDetail;
        boolean z = false;
        // A match needs two-image mode ("双图模式" gives 2), exactly two paths, the left path equal to
        // the first and the right path equal to the second. A three-path detail never matches
        // here, unlike the three-image check, which accepts two or three paths.
        if (resultBean != null && (resultBean.getFunctionName().equals("双图模式") ? 2 : !doubleImgVideoFragment.inspirationDetail.getFunctionName().equals("三图模式") ? 1 : 3) == 2 && doubleImgVideoFragment.inspirationDetail.getThreeImgPhonePath().size() == 2 && doubleImgVideoFragment.leftImgPath.equals(doubleImgVideoFragment.inspirationDetail.getThreeImgPhonePath().get(0)) && doubleImgVideoFragment.rightImgPath.equals(doubleImgVideoFragment.inspirationDetail.getThreeImgPhonePath().get(1))) {
            // The prompt is compared exactly, so any edit, even a single space, marks the inputs
            // as changed.
            if (doubleImgVideoFragment.binding.doubleQuateTorPrinter.getText().toString().equals(doubleImgVideoFragment.inspirationDetail.getPrompts())) {
                z = true;
            }
        }
        // Matching inputs with a same-use count of 0 skip the permission check and go straight to
        // the gating below.
        if (UserManage.getUserSameNum() > 0 || !z) {
            Context context = (Context) AiFuncUtils.weakFragmentActivity(doubleImgVideoFragment.activity);
            // A failed permission check also falls through to the gating below.
            if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_IMG_VIDEO.id)) {
                doubleImgVideoFragment.eventLogger.reportEvent(5, FunnelEventReporter.funnelId1655);
                doubleImgVideoFragment.eventLogger.reportEvent(5, FunnelEventReporter.funnelId1699);
                if (doubleImgVideoFragment.inspirationDetail != null) {
                    doubleImgVideoFragment.eventLogger.reportFunnelStep(5, FunnelEventReporter.funnelId1881);
                }
                doubleImgVideoFragment.isTkPhoto();
                return;
            }
        }
        if (UserManage.shouldShowVipGate()) {
            ((IApplication) ActionRouter.getInstance().appContext).launch(doubleImgVideoFragment.activity, new Intent());
        } else if (!FuncUsePermHelper.showFuncPermPopup(new PermissionGrantedCallback(doubleImgVideoFragment))) {
            doubleImgVideoFragment.submitPrompt(true);
        }
    }
}
