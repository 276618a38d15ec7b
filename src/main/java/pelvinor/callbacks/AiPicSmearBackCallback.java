/*
 * Takes over back presses on the smear page: instead of leaving at once, it shows a reminder
 * through DownloadOrRemindTask on the current top activity, and only the confirm action finishes
 * the smear activity.
 */
package pelvinor.callbacks;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import app.core.AppContext;

import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.utils.DownloadOrRemindTask;
import com.belmevel.libaipicmosaic.ui.AiPicSmearActivity;

public final class AiPicSmearBackCallback extends OnBackPressedCallback {
    public final AiPicSmearActivity activity;

    public AiPicSmearBackCallback(AiPicSmearActivity activity) {
        // Created enabled, so it handles back presses as soon as it is added to a dispatcher.
        super(true);
        this.activity = activity;
    }

    // 返回时弹出提示，确认后关闭页面
    @Override
    public void handleOnBackPressed() {
        PopDeleteRemind.ConfirmListener confirmListener = new PopDeleteRemind.ConfirmListener() {
            @Override
            public void onConfirm() {
                activity.finish();
            }
        };
        Activity topActivity = AppContext.getCurrentActivity();
        topActivity.runOnUiThread(new DownloadOrRemindTask(topActivity, confirmListener));
    }
}
