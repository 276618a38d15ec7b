/*
 * Runs one of two UI updates on the script answer screen, picked by the type given at
 * construction. One re-enables the regenerate and simplify buttons. The other shows a toast about
 * rejected content and hides the header layout.
 */
package com.belmevel.quatetor.ui;

import android.view.View;
import android.widget.Toast;

public final class ScriptAnswerUiRunnable implements Runnable {
    // 0 reports rejected script content, any other value re-enables the action buttons
    public final int type;
    public final AiScriptAnswerActivity activity;

    public ScriptAnswerUiRunnable(AiScriptAnswerActivity aiScriptAnswerActivity, int type) {
        this.type = type;
        this.activity = aiScriptAnswerActivity;
    }

    @Override
    public final void run() {
        // Any non-zero type takes this branch and returns before the toast, so the two updates
        // never run together.
        if (this.type != 0) {
            AiScriptAnswerActivity aiScriptAnswerActivity = this.activity;
            aiScriptAnswerActivity.binding.regenerateLayout.setEnabled(true);
            aiScriptAnswerActivity.binding.simplifyLayout.setEnabled(true);
            return;
        }
        AiScriptAnswerActivity aiScriptAnswerActivity2 = this.activity;
        int defaultValue = AiScriptAnswerActivity.DEFAULT_STATE;
        aiScriptAnswerActivity2.getClass();
        Toast.makeText(aiScriptAnswerActivity2, "要生成的剧本内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
        // Hiding the header is the only layout change for rejected content; the buttons are left
        // as they are.
        aiScriptAnswerActivity2.binding.headerLayout.setVisibility(View.GONE);
    }
}
