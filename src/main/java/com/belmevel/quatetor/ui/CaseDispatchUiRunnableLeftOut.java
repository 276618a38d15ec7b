package com.belmevel.quatetor.ui;

import app.async.UiTaskRunnable;
import app.lorrotor.ResultCode;

/**
 * Left out of the build: case 0 of CaseDispatchUiRunnable. Only AmendFramesActivity, an
 * old-variant screen that nothing starts, posts it.
 */
final class CaseDispatchUiRunnableLeftOut {
    private int caseId;
    private Object target;
    private Object data;
    private int code;
    void run() {
        switch (caseId) {
            case 0:
                final AmendFramesActivity activity2 = (AmendFramesActivity) target;
                int code0 = this.code;
                String msg0 = (String) data;
                activity2.hideLoading();
                // Only the NetworkError and Failure codes are handled. Any other code just hides
                // the loading.
                if (code0 == ResultCode.NetworkError.code) {
                    // runOnUiThread runs at once when already on the UI thread and otherwise posts
                    // the task.
                    activity2.runOnUiThread(new UiTaskRunnable(activity2, 15, msg0));
                } else if (code0 == ResultCode.Failure.code) {
                    com.belmevel.baselib.utils.FileUtils.showToast(activity2, "当前系统错误，请稍后重试");
                }
                return;
        }
    }
}
