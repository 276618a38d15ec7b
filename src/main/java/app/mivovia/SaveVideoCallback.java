/*
 * Reacts to a save-video result. When a loading view exists it passes the holder to
 * DelayedTaskRunnable on the UI thread, then shows a success or failure toast on the given
 * activity, and failures are also logged.
 */
package app.mivovia;

import app.guide.DelayedTaskRunnable;

import android.app.Activity;
import android.widget.Toast;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.NetworkUtils;

import app.core.AppContext;

public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {

    public final LoadingHolder holder;
    public final Activity activity;

    public SaveVideoCallback(LoadingHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onSaveResult(int code, String message) {
        if (this.holder.loadingView != null) {
            // This runs on the current activity, which need not be the activity held here.
            AppContext.getCurrentActivity().runOnUiThread(new DelayedTaskRunnable(19, holder));
        }
        // Only code 1 counts as success; every other code also sends a saveFail log with the code
        // and the URL-encoded message.
        if (code == 1) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "视频已保存至相册", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "视频保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
            UserManage.reportLogWithParam(AppContext.context, "saveFail",
                    "&code=" + code + "&msg=" + NetworkUtils.urlEncode(message));
        }
    }


}
