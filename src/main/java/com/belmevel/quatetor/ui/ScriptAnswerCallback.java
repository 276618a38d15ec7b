/*
 * Forwards OkHttp results to the activity's handler: failures as task 13 with the exception,
 * responses as task 25 with the body text.
 */
package com.belmevel.quatetor.ui;

import java.io.IOException;

import app.async.UiTaskRunnable;
import app.dispatch.DispatchTask;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ScriptAnswerCallback implements Callback {
	public final AiScriptAnswerActivity activity;

	public ScriptAnswerCallback(AiScriptAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Call call, IOException e) {
		activity.handler.post(new UiTaskRunnable(this, 13, e));
	}

	@Override
	public final void onResponse(Call call, Response response) throws IOException {
		// The body is read here, before posting, so the posted task gets plain text; a null body
		// becomes an empty string.
		final String responseText = (response.body() == null) ? "" : response.body().string();
		activity.handler.post(new DispatchTask(this, 25, responseText));
	}

}
