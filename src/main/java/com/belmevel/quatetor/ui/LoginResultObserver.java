/*
 * Handles the login response string given to LoginActivity. An empty string shows a no-network
 * toast, and JSON whose code is not 1 shows its msg. On success it reports funnel events, marks
 * the stored user as logged in and closes the activity. The funnel branch depends on the static
 * LoginActivity.funnelEventId, which is compared against the parsed ids of four funnel constants.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;

import app.util.ListUtils;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
public final class LoginResultObserver implements Observer {

    public final LoginActivity activity;

    public LoginResultObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        LoginActivity loginActivity = this.activity;
        // TextUtils.isEmpty is true for null as well as "", so both count as a network failure and
        // nothing else is reported.
        if (TextUtils.isEmpty(str)) {
            ListUtils.showToast("无法连接到网络，请检查网络连接", 0);
            return;
        }
        JsonObjectWrapper object = JsonParser.parseObject(str);
        // Any code other than 1 is a failure; a failure with an empty or missing msg ends with no
        // toast at all.
        if (object.getInteger("code").intValue() != 1) {
            String string = object.getString("msg");
            if (TextUtils.isEmpty(string)) {
                return;
            }
            ListUtils.showToast(string, 0);
            return;
        }
        // The else-if chain checks the funnels in this order and reports for at most one of them;
        // if funnelEventId matches none, no funnel event is sent here.
        if (LoginActivity.funnelEventId == NetworkUtils.parseFunnelId(FunnelEventReporter.funnelId1630)) {
            loginActivity.eventTracker.reportEvent(6, FunnelEventReporter.funnelId1630);
            loginActivity.eventTracker.reportEvent(6, FunnelEventReporter.funnelId1629);
            loginActivity.eventTracker.reportEvent(4, FunnelEventReporter.funnelId1871);
        } else if (LoginActivity.funnelEventId == NetworkUtils.parseFunnelId(FunnelEventReporter.funnelId1628)) {
            loginActivity.eventTracker.reportEvent(5, FunnelEventReporter.funnelId1628);
            loginActivity.eventTracker.reportEvent(5, FunnelEventReporter.funnelId1627);
        } else if (LoginActivity.funnelEventId == NetworkUtils.parseFunnelId(FunnelEventReporter.beltaRaFunnelId)) {
            loginActivity.eventTracker.reportEvent(7, FunnelEventReporter.beltaRaFunnelId);
        } else if (LoginActivity.funnelEventId == NetworkUtils.parseFunnelId(FunnelEventReporter.funnelId1657)) {
            loginActivity.eventTracker.reportEvent(7, FunnelEventReporter.funnelId1657);
        }
        // This is reported for every successful non-VIP login, whichever funnel branch ran.
        if (!UserManage.isVip()) {
            loginActivity.eventTracker.reportEvent(2, FunnelEventReporter.funnelId1956);
        }
        // loginWay is set and saved, and the user state reset, before finishing, so the stored
        // user already reflects the login when the previous screen resumes.
        UserManage.getUserBean().loginWay = 1;
        UserManage.saveUserBean();
        SpConfig.setUserState(0);
        // With fromHwAi, result code 1006 is set before finishing so the caller can tell that
        // login succeeded; otherwise no result is set here.
        if (loginActivity.fromHwAi) {
            loginActivity.setResult(1006);
            loginActivity.finish();
        } else {
            loginActivity.finish();
        }
    }
}
