/*
 * Chooses the next step after a script answer from showResult and the activity's styleMode. When a
 * result is shown, it also reveals the rewrite layout and toasts the text. Outside mode 1, it then
 * moves the input cursor to the end.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import com.belmevel.baselib.utils.DialogHelper;

/**
 * 功能：脚本回答结束后更新界面，并按模式发起后续请求或打开视频
 */
public final class ScriptAnswerStartRunnable implements Runnable {

	public final AiScriptAnswerActivity activity;
	public final boolean showResult;
	public final StringBuilder text;
	public final String prompt;
	public final String style;

	public ScriptAnswerStartRunnable(AiScriptAnswerActivity activity, boolean showResult,
									 StringBuilder text, String prompt, String style) {
		this.activity = activity;
		this.showResult = showResult;
		this.text = text;
		this.prompt = prompt;
		this.style = style;
	}

	@Override
	public final void run() {
		AiScriptAnswerActivity activity = this.activity;
		boolean showResult = this.showResult;
		StringBuilder text = this.text;
		String prompt = this.prompt;
		String style = this.style;

		// In styleMode 1 (mix video) this stops after showing the result, or opens the video page directly.
		// Other modes chain a request: 2 after a result, 1 with startBornVideo otherwise.
		if (showResult) {
			activity.binding.rewriteLayout.setVisibility(View.VISIBLE);
			DialogHelper.showToast(text.toString());
			// Posted with a 300 ms delay, so the scroll runs after this method has returned and
			// the rewrite layout is set visible.
			activity.handler.postDelayed(new ScrollToBottomRunnable(activity), 300L);
			if (activity.styleMode == 1) {
				return;
			}
			// Request type 2 passes an empty final argument, unlike the type 1 request below.
			activity.reportTaskRequest(2, prompt, style, "");
		} else {
			if (activity.styleMode == 1) {
				activity.startMixVideo();
				return;
			}
			activity.reportTaskRequest(1, prompt, style, "startBornVideo");
		}
		// Reached only when styleMode is not 1, since both mode-1 paths return earlier.
		activity.inputText.setSelection(activity.getInputText().length());
	}
}
