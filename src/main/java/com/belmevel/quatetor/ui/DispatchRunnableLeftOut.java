/*
 * Two UI steps driven by a task's data. case4 shows a script answer: it reveals the answer layout,
 * hides the bottom bar's new-talk entry, shows the script in its text view and applies it, then
 * hides the AI option views for the user's own script before choosing which set of actions
 * appears. run switches on kind: one case turns a picked file's activity result into a path for a
 * UI step, and the other posts a record item taken from an HTTP result.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;
import com.belmevel.quatetor.ui.test.FuncTestActivity$PickFileCallback;
import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel$5;
import dispatch.UiDispatchRunnable;
import android.content.Intent;
import android.net.Uri;
import androidx.activity.result.ActivityResult;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaimuscle.entities.LorveBexRecordEntity;
import java.io.File;
import java.util.Objects;

/**
 * Left out of the build: the part of DispatchRunnable case 4 that addresses views and methods the
 * script answer screen does not have (answer layout, bottom bar, AI option buttons). Nothing calls it.
 */
final class DispatchRunnableLeftOut {
    static void case4(AiScriptAnswerActivity activity, MivoViaTaskDetailEntity detail) {
                // The raw visibility values 0 and 8 used here and below are View.VISIBLE and
                // View.GONE.
                activity.binding.answerLayout.setVisibility(0);
                activity.binding.bottomBar.setNewTalkVisible(false);
                activity.showAnswer(true);
                String script = detail.script;
                activity.binding.tvScript.setText(script);
                activity.binding.statusView.reset();
                activity.applyScript(script);
                // 用户自己的文案不显示 AI 相关操作
                if (detail.getIsOwnScript()) {
                    activity.binding.layoutAiOptions.setVisibility(8);
                    activity.binding.tvAiTip.setVisibility(8);
                    activity.binding.tvAiHint.setVisibility(8);
                    activity.binding.btnAiRewrite.setVisibility(8);
                    activity.binding.btnAiExpand.setVisibility(8);
                    activity.binding.btnAiRegenerate.setVisibility(8);
                }
                // This check is separate from the own-script check above, so a detail flagged as
                // both own and AI has its AI views hidden but still gets the AI actions.
                if (detail.getIsAiScript()) {
                    activity.showAiScriptActions();
                } else {
                    activity.showOwnScriptActions();
                }
    }

    /** Cases 11 and 15 of DispatchRunnable: nothing starts them, and their targets are not in this version. */
    private final int kind = 0;
    private Object switchcaseTarget, payload;
    void run() {
        switch (kind) {
            case 11: {
                FuncTestActivity$PickFileCallback callback = (FuncTestActivity$PickFileCallback) switchcaseTarget;
                ActivityResult result = (ActivityResult) payload;
                Intent intent = result.getData();
                Objects.toString(intent);
                intent.getDataString();
                Uri data = intent.getData();
                Objects.toString(data);
                String path = FileUtils.getFilePathByUri(data);
                File file = new File(path);
                file.length();
                file.exists();
                // The path resolved from the result's Uri goes to the callback's outer activity
                // through runOnUiThread, tagged with code 23.
                callback.this$0.runOnUiThread(new UiDispatchRunnable(callback, 23, path));
                return;
            }
            case 15: {
                LorveBexViewModel$5 callback = (LorveBexViewModel$5) switchcaseTarget;
                HttpResult result = (HttpResult) payload;
                // postValue hands the item to LiveData observers on the main thread, so this step
                // can run from a background callback.
                callback.this$0.recordItemData.postValue((LorveBexRecordEntity.Item) result.result);
                return;
            }
        }
    }
}
