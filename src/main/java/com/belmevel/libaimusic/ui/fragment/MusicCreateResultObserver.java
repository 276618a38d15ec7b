/*
 * Handles the result of a music-creation request, always hiding the loading state first. A null
 * result shows the network-error toast, and code 1 opens the AI music history tab, posts a
 * dispatch task to the UI thread and records the function use.
 */
package com.belmevel.libaimusic.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpArgResult;
import com.belmevel.baselib.net.HttpMsgConstant;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libaibless.widgets.LorbeVikDispatchRunnable;
import app.core.AppContext;
import app.lorrotor.HomeTab;

public final class MusicCreateResultObserver implements Observer {

    public final BeltaRaFragment fragment;

    public MusicCreateResultObserver(BeltaRaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The observer is raw-typed, so the value is cast here.
        HttpArgResult result = (HttpArgResult) obj;
        fragment.hideLoading();
        if (result == null) {
            Toast.makeText(fragment.activity,
                    HttpMsgConstant.NetworkError.msg, Toast.LENGTH_SHORT).show();
            return;
        }

        int code = result.code;
        if (code == 1) {
            ActionRouter router = ActionRouter.getInstance();
            HomeTab tab = HomeTab.AI_MUSIC;
            router.openHistory(tab.id);
            fragment.activity.runOnUiThread(new TaskDispatchRunnable(26, this));

            UserManage.recordFuncUse(tab.id);
        } else {
            String msg = result.msg;
            // Every code other than 1 ends in a toast of the server message, except code 0 with
            // the in-progress message, which only logs and dismisses the reminder.
            if (code == 0) {
                // 已存在进行中的任务时只上报并关闭提醒
                if (!TextUtils.isEmpty(msg) && msg.equals("当前存在进行中的任务")) {
                    // The report sends the URL-encoded message, the code and haveMaking=1 under
                    // the music_start_task event.
                    UserManage.reportLogWithParam(AppContext.context, "music_start_task",
                            "&error=" + NetworkUtils.urlEncode(msg) + "&code=" + code + "&haveMaking=1");
                    DialogHelper.dismissReminder();
                    return;
                }
                fragment.activity.runOnUiThread(new LorbeVikDispatchRunnable(this, 4, msg));
            }
            Toast.makeText(fragment.activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
