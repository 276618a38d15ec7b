package com.privatro.libaipicsing;

import android.widget.Toast;
import app.lorrotor.ResultCode;
import com.belmevel.quatetor.ui.AmendFramesActivity;

/** Left out of the build: type 2 of ActionRunnable; nothing posts it, and it drives AmendFramesActivity, an old-variant screen that nothing starts. */
final class ActionRunnableLeftOut {
    private int kind;
    private Object target;
    private int argument;
    void run() {
        switch (kind) {
            case 2:
                AmendFramesActivity mfm = (AmendFramesActivity) target;
                int errorCode = argument;
                // The loader is hidden first, so every outcome below leaves no loader showing.
                mfm.hideLoading();
                if (errorCode == ResultCode.NetworkError.code) {
                    mfm.showNetworkRemind("/papp/ai_video/modify_storyboard_img");
                    return;
                }
                // Any code other than NetworkError or Failure counts as success and closes the
                // page.
                if (errorCode == ResultCode.Failure.code) {
                    Toast.makeText(mfm, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                mfm.finish();
                break;
        }
    }
}
