package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import app.lorrotor.ResultCode;
import com.belmevel.quatetor.ui.AmendFramesActivity;

/** Left out of the build: the id 15 branch of ActivityHolder.onReplaceStorybardImgResult, used only by AmendFramesActivity, an old-variant screen that nothing starts. */
final class ActivityHolderLeftOut {
    private int id;
    private Object target;
    void onReplaceStorybardImgResult(int code, String name) {
        if (id == 15) {
            AmendFramesActivity activity = (AmendFramesActivity) target;
            new Handler(Looper.getMainLooper()).post(() -> {
                activity.hideLoading();
                if (code == ResultCode.Success.code) {
                    activity.initData();
                } else {
                    Toast.makeText(activity, name == null || name.isEmpty() ? "替换失败，请稍后重试" : name, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
