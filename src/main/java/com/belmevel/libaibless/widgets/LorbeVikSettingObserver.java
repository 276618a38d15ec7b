/*
 * Handles the response to starting a blessing task, and hides the loading indicator first in every
 * case. A null response shows a failure toast. Success records and reports usage, then opens the
 * history on the blessing tab. Any other code shows the server message if there is one. The
 * current activity must be a BaseBindActivity for the cast to succeed.
 */
package com.belmevel.libaibless.widgets;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.SpConfig;

import app.lorrotor.HomeTab;

public final class LorbeVikSettingObserver implements Observer {
    public final LorbeVikSettingWidget widget;

    public LorbeVikSettingObserver(LorbeVikSettingWidget lorbeVikSettingWidget) {
        this.widget = lorbeVikSettingWidget;
    }

    @Override
    public final void onChanged(Object obj) {
        HttpResult httpResult = (HttpResult) obj;
        BaseBindActivity baseBindActivity = (BaseBindActivity) app.core.AppContext.getCurrentActivity();
        baseBindActivity.hideLoading();
        if (httpResult == null) {
            Toast.makeText(baseBindActivity, "任务开始失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (httpResult.code == 1) {
            UserManage.recordOppoCollect();
            LorbeVikSettingWidget lorbeVikSettingWidget = this.widget;
            // Report milestones of how many blessings have been made
            int i = SpConfig.getPrefs().getInt("ai_bless_make_num", 0) + 1;
            if (i == 1) {
                lorbeVikSettingWidget.statTracker.reportEvent(5, FunnelEventReporter.lorbeVikFunnelId);
            }
            if (i == 3) {
                lorbeVikSettingWidget.statTracker.reportEvent(6, FunnelEventReporter.lorbeVikFunnelId);
            }
            if (i == 5) {
                lorbeVikSettingWidget.statTracker.reportEvent(7, FunnelEventReporter.lorbeVikFunnelId);
            }
            if (i >= 10) {
                lorbeVikSettingWidget.statTracker.reportEvent(8, FunnelEventReporter.lorbeVikFunnelId);
            }
            ActionRouter.getInstance().openHistory(HomeTab.AI_BLESSING.id);
        } else {
            String str = httpResult.msg;
            // An empty or null message shows no toast.
            if (!TextUtils.isEmpty(str)) {
                Toast.makeText(baseBindActivity, str, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
