/*
 * Runnable that picks one of three UI reactions by actionId: id 0 does nothing, id 1 shows a
 * PopAudioBornRemind popup over the current activity, and any other id shows a short
 * upload-failure toast.
 */
package app.dispatch;

import android.widget.Toast;

import com.belmevel.baselib.pop.PopAudioBornRemind;

import app.core.AppContext;
import app.util.ListUtils;

public final class ActionRunnable implements Runnable {

    public final int actionId;

    public ActionRunnable(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                break;
            case 1:
                new PopAudioBornRemind(AppContext.getCurrentActivity()).showPopupWindow();
                break;
            default:
                ListUtils.showToast("图片上传失败，请稍后重试", Toast.LENGTH_SHORT);
                break;
        }
    }
}
