/*
 * Carries one streamed chat result into its activity and applies it when run. Results with a
 * network-error or failure code are dropped; otherwise the activity's print helper is created on
 * first use, the result is appended to the input, printing starts, and handleStreamText continues
 * the processing.
 */
package app.dispatch2;


import app.lorrotor.ResultCode;
import app.dallavo.EditTextListener;

import com.privatro.libaiperson.DallaVoMakeActivity;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;

import java.io.Serializable;

/**
 * Runs one deferred result step: it feeds a stream result into the activity.
 */
public final class ResultDispatchTask implements Runnable {

    public final int mode;      // 0=profileinstaller 回调, 1=DallaVoMakeActivity
    public final int resultCode;
    public final Object target;   // b_2 或 DallaVoMakeActivity
    public final Object payload;  // Serializable 或 AiBaiduChatStreamResult

    /** 模式 1：DallaVoMakeActivity 里的流式结果内联处理 */
    public ResultDispatchTask(int resultCode, DallaVoMakeActivity activity, AiBaiduChatStreamResult result) {
        // The sole constructor fixes mode at 1; run casts target and payload back to these types.
        this.mode = 1;
        this.resultCode = resultCode;
        this.target = activity;
        this.payload = result;
    }

    @Override
    public void run() {
        // With only a default branch, mode never changes the path taken.
        switch (mode) {
            default: {
                DallaVoMakeActivity activity = (DallaVoMakeActivity) target;
                int code = resultCode;
                AiBaiduChatStreamResult result = (AiBaiduChatStreamResult) payload;

                if (code == ResultCode.NetworkError.code
                        || code == ResultCode.Failure.code) {
                    // 错误时不做任何处理
                    break;
                }

                // 1. Lazy 初始化 stateHelper，并绑定给 EditText
                if (activity.stateHelper == null) {
                    // Created and registered only while the field is null, so later results reuse
                    // the same helper.
                    activity.stateHelper = new EditTextListener(activity);
                    activity.etInput.setOnPrintCallback(activity.stateHelper);
                }
                // 2. 追加结果并开始打印
                activity.etInput.addResult(result);
                activity.etInput.startPrint();

                // 3. 交给 Activity 继续处理流式文本
                activity.handleStreamText();
                break;
            }
        }
    }
}
