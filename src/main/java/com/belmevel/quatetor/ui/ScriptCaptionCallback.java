/*
 * Implements PopCaptionConfig.CaptionConfigCallback without overriding any method, and holds only
 * the answer activity it was given.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.quatetor.pop.PopCaptionConfig;

public final class ScriptCaptionCallback implements PopCaptionConfig.CaptionConfigCallback {
    public final AiScriptAnswerActivity activity;

    public ScriptCaptionCallback(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }
}
