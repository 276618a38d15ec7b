/*
 * Runs when generation is requested on the AI image-video screen. It logs funnel steps, then
 * decides whether the three-image inputs are unchanged from the loaded inspiration. The permission
 * check is tried when the user has a same-use count left or the inputs differ. If that check
 * passes, step 5 is logged and the method stops. Otherwise it opens the VIP gate through the
 * application, or shows the function-permission popup with a listener bound to the fragment, or
 * calls generateVideo(true) directly.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.IApplication;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.lorrotor.HomeTab;
import app.guide.AiFuncUtils;

public final class MainGenerateObserver implements Observer {
    public final AiImgVideoFragment owner;

    public MainGenerateObserver(AiImgVideoFragment aiImgVideoFragment) {
        this.owner = aiImgVideoFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AiImgVideoFragment aiImgVideoFragment = this.owner;
        aiImgVideoFragment.statsTracker.reportEvent(4, FunnelEventReporter.funnelId1655);
        aiImgVideoFragment.statsTracker.reportEvent(4, FunnelEventReporter.funnelId1656);
        aiImgVideoFragment.statsTracker.reportEvent(4, FunnelEventReporter.funnelId1699);
        aiImgVideoFragment.statsTracker.reportEvent(3, FunnelEventReporter.funnelId1758);
        // Funnel 1881 is advanced only when an inspiration detail is loaded.
        if (aiImgVideoFragment.resultBean != null) {
            aiImgVideoFragment.statsTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1881);
        }
        aiImgVideoFragment.isHistoryTkPhoto();
        // true when the three-image inputs and prompt still match the loaded inspiration
        AiInspirationDetailEntity.ResultBean resultBean = aiImgVideoFragment.resultBean;
        boolean z = false;
        // A match requires mode 3, at least two paths, left and middle paths equal to the first
        // two, and an identical prompt. resultBean is tested first, so the later getters are never
        // called on null.
        if (resultBean != null && (resultBean.getFunctionName().equals("双图模式") ? 2 : aiImgVideoFragment.resultBean.getFunctionName().equals("三图模式") ? 3 : 1) == 3 && aiImgVideoFragment.resultBean.getThreeImgPhonePath().size() >= 2 && aiImgVideoFragment.leftImgPath.equals(aiImgVideoFragment.resultBean.getThreeImgPhonePath().get(0)) && aiImgVideoFragment.middleImgPath.equals(aiImgVideoFragment.resultBean.getThreeImgPhonePath().get(1)) && aiImgVideoFragment.binding.thirdQuateTorPrinter.getText().toString().equals(aiImgVideoFragment.resultBean.getPrompts())) {
            // With three paths the right image must be set and equal to the third path; with two
            // it must be empty. Example: paths [a, b] with an empty rightImgPath match, while
            // paths [a, b, c] with an empty rightImgPath do not.
            if (aiImgVideoFragment.resultBean.getThreeImgPhonePath().size() == 3) {
                z = !TextUtils.isEmpty(aiImgVideoFragment.rightImgPath) && aiImgVideoFragment.rightImgPath.equals(aiImgVideoFragment.resultBean.getThreeImgPhonePath().get(2));
            } else {
                z = TextUtils.isEmpty(aiImgVideoFragment.rightImgPath);
            }
        }
        // Unchanged inputs reach the permission check only when getUserSameNum() is above 0. With
        // 0 they go straight to the gating below.
        if (UserManage.getUserSameNum() > 0 || !z) {
            Context context = (Context) AiFuncUtils.weakFragmentActivity(aiImgVideoFragment.activity);
            // When the permission check fails, control falls through to the VIP gate and popup
            // below.
            if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_IMG_VIDEO.id)) {
                aiImgVideoFragment.statsTracker.reportEvent(5, FunnelEventReporter.funnelId1655);
                aiImgVideoFragment.statsTracker.reportEvent(5, FunnelEventReporter.funnelId1699);
                if (aiImgVideoFragment.resultBean != null) {
                    aiImgVideoFragment.statsTracker.reportFunnelStep(5, FunnelEventReporter.funnelId1881);
                }
                aiImgVideoFragment.isHistoryTkPhoto();
                return;
            }
        }
        if (UserManage.shouldShowVipGate()) {
            ((IApplication) ActionRouter.getInstance().appContext).launch(aiImgVideoFragment.activity, new Intent());
        } else if (!FuncUsePermHelper.showFuncPermPopup(new PermissionGrantListener(aiImgVideoFragment))) {
            aiImgVideoFragment.generateVideo(true);
        }
    }
}
