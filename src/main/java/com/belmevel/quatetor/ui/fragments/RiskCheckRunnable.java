/*
 * Applies an audit result on the UI thread and reports the entity to
 * InspirationFragment2.reportTask as JSON, together with the session id.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.View;

import app.lorrotor.CreateMode;
import app.json.JsonParser;
import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.utils.DialogHelper;

public final class RiskCheckRunnable implements Runnable {
    public final RiskCheckCallback fragment;
    public final WarnCheckEntity entity;
    public final boolean isRisky;
    public final StringBuilder riskBuilder;
    public final String sessionId;


    public RiskCheckRunnable(RiskCheckCallback fragment, WarnCheckEntity entity, boolean isRisky, StringBuilder riskBuilder, String sessionId) {
        this.fragment = fragment;
        this.entity = entity;
        this.isRisky = isRisky;
        this.riskBuilder = riskBuilder;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        // contentType is read before branching, so entity.result must be non-null on both paths.
        int contentType = entity.result.contentType;
        // isRisky holds RiskCheckCallback's fromImg flag. This branch shows leftItem, toasts the
        // joined risk words and reports status 2 with an empty action. The other branch reports
        // status 1.
        if (isRisky) {
            fragment.fragment.binding.leftItem.setVisibility(View.VISIBLE);
            DialogHelper.showToast(riskBuilder.toString());
            fragment.fragment.reportTask(JsonParser.toJsonString(entity), sessionId, 2, "");
        } else {
            // A CustomScript content type reports the action "bornVideo"; any other type reports
            // "toNext".
            if (contentType == CreateMode.CustomScript.id) {
                fragment.fragment.reportTask(JsonParser.toJsonString(entity), sessionId, 1, "bornVideo");
            } else {
                fragment.fragment.reportTask(JsonParser.toJsonString(entity), sessionId, 1, "toNext");
            }
        }
    }
}
