/*
 * Routes the content-check result for MivoViaFragment's script. The long-text callback parses raw
 * JSON into a WarnCheckEntity and passes it to the direct audit callback. The audit callback hides
 * loading, then handles the result on the UI thread.
 */
package com.belmevel.quatetor.ui.fragments;

import android.widget.Toast;

import app.callback.WarnCheckCallback;
import app.json.JsonParser;
import app.lorrotor.AiTaskType;
import app.lorrotor.ResultCode;

import com.belmevel.baselib.entities.WarnCheckEntity;

/**
 * The content check of MivoViaFragment's script: a network error offers a retry, a passed check
 * reports the task with "toNext", a failed one shows the risk tip and reports it with no next step.
 */
public final class InspirationWarnCheckHandler extends WarnCheckCallback {
    public final MivoViaFragment fragment;

    public InspirationWarnCheckHandler(MivoViaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLongTextResult(String result, String text, boolean violated, int code) {
        // The parameter order differs between the two callbacks, so code moves to the front here.
        onAuditResult(code, (WarnCheckEntity) new JsonParser().fromJson(result, new WarnCheckEntityTypeToken().getType()), text, violated);
    }

    @Override
    public void onAuditResult(int code, WarnCheckEntity entity, String text, boolean violated) {
        fragment.hideLoading();
        // On a network error only the popup is shown. The return skips dismissNetworkRemind and
        // reports nothing.
        if (code == ResultCode.NetworkError.code) {
            fragment.fragmentActivity.runOnUiThread(() -> fragment.showNetworkRemind(AiTaskType.RiskCheck,
                    fragment.binding.scriptEdit.getText().toString(), this));
            return;
        }
        // Every other code closes an open network popup, even when entity is null.
        fragment.dismissNetworkRemind();
        fragment.fragmentActivity.runOnUiThread(() -> {
            // A null entity is checked before violated, so a violation without an entity still
            // only shows the toast.
            if (entity == null) {
                Toast.makeText(fragment.getContext(), "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } else if (violated) {
                fragment.binding.tipText.setVisibility(android.view.View.VISIBLE);
                fragment.requestScriptPrompt(JsonParser.toJsonString(entity), text, 2, "");
            } else {
                fragment.requestScriptPrompt(JsonParser.toJsonString(entity), text, 1, "toNext");
            }
        });
    }
}
