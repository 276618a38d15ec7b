/*
 * Forwards each observed HTTP result to the activity's UI handler, wrapped in an ActionRunnable
 * with action code 9.
 */
package com.belmevel.libaimusic;

import app.guide.ActionRunnable;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.net.HttpArgResult;

public final class HttpResultCallback implements Observer {
    public final BeltaRaScriptAnswerActivity activity;

    public HttpResultCallback(BeltaRaScriptAnswerActivity beltaRaScriptAnswerActivity) {
        this.activity = beltaRaScriptAnswerActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast throws ClassCastException if the observed value is not an HttpArgResult.
        this.activity.uiHandler.post(new ActionRunnable(this, 9, (HttpArgResult) obj));
    }
}
