package com.belmevel.quatetor.ui;

import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;

/**
 * Left out of the build: the part of DispatchRunnable case 4 that addresses views and methods the
 * script answer screen does not have (answer layout, bottom bar, AI option buttons). Nothing calls it.
 */
final class DispatchRunnableLeftOut {
    static void case4(AiScriptAnswerActivity activity, MivoViaTaskDetailEntity detail) {
                activity.binding.answerLayout.setVisibility(0);
                activity.binding.bottomBar.setNewTalkVisible(false);
                activity.showAnswer(true);
                String script = detail.script;
                activity.binding.tvScript.setText(script);
                activity.binding.statusView.reset();
                activity.applyScript(script);
                // 用户自己的文案不显示 AI 相关操作
                if (detail.getIsOwnScript()) {
                    // For the user's own script, every AI option view is hidden.
                    activity.binding.layoutAiOptions.setVisibility(8);
                    activity.binding.tvAiTip.setVisibility(8);
                    activity.binding.tvAiHint.setVisibility(8);
                    activity.binding.btnAiRewrite.setVisibility(8);
                    activity.binding.btnAiExpand.setVisibility(8);
                    activity.binding.btnAiRegenerate.setVisibility(8);
                }
                // The action set is picked only from the AI-script flag, independent of the
                // own-script check above.
                if (detail.getIsAiScript()) {
                    activity.showAiScriptActions();
                } else {
                    activity.showOwnScriptActions();
                }
    }
}
