/*
 * Shows the generation-finished popup for one completed task and records that it was shown.
 * queryTaskProgress posts it to the UI thread. When the current activity is
 * QuateTorHistoryPagerActivityV2, nothing happens and the key is not recorded. Otherwise any popup
 * held in PopMusicMakeFinish.instance is dismissed before a new one replaces it, so at most one is
 * tracked. The key "taskId_id" is then appended to the user's showSuccessPopMusicIds and saved.
 */
package com.belmevel.libaimusic.mgr;

import android.app.Activity;
import android.text.TextUtils;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.libaimusic.entities.MusicScheduleResult;
import com.belmevel.libaimusic.pop.PopMusicMakeFinish;

import app.core.AppContext;

import razerdp.basepopup.BasePopupWindow;

public final class MakeFinishRunnable implements Runnable {
    public final MusicScheduleResult result;
    public final UserBean userBean;

    public MakeFinishRunnable(MusicScheduleResult result, UserBean userBean) {
        this.result = result;
        this.userBean = userBean;
    }

    @Override
    public final void run() {
        String name = AppContext.getCurrentActivity().getClass().getName();
        ((IApplication) ActionRouter.getInstance().application).getClass();
        if (!name.equals(QuateTorHistoryPagerActivityV2.class.getName())) {
            Activity activity = AppContext.getCurrentActivity();
            BasePopupWindow previousPopup = PopMusicMakeFinish.instance;
            if (previousPopup != null) {
                previousPopup.dismiss();
            }

            PopMusicMakeFinish popup = PopMusicMakeFinish.instance = new PopMusicMakeFinish(activity);
            int id = this.result.id;
            popup.showPopupWindow();
            UserBean bean = this.userBean;
            StringBuilder builder;
            // Keys are comma-separated: an existing "t1_5" plus task "t2" with id 7 becomes
            // "t1_5,t2_7", and an empty list gets no leading comma.
            if (TextUtils.isEmpty(bean.showSuccessPopMusicIds)) {
                builder = new StringBuilder();
            } else {
                builder = new StringBuilder();
                builder.append(this.userBean.showSuccessPopMusicIds);
                builder.append(",");
            }

            builder.append(this.result.taskId);
            builder.append("_");
            builder.append(this.result.id);
            bean.showSuccessPopMusicIds = builder.toString();
            UserManage.saveUserBean();
        }

    }
}
