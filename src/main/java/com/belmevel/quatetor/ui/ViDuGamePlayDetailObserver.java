/*
 * Handles the gameplay detail response on AiViDuImgVideoActivity. An empty input is ignored, and a
 * code other than 1 toasts the server message. Code 1 shows the gameplay preview, parses "result"
 * into an AiGamePlayDetailEntity stored on the activity, shows the points cost only to VIP users,
 * and copies the gameplay name from the activity's demoBean.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.AiGamePlayDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
public final class ViDuGamePlayDetailObserver implements Observer {
    public final AiViDuImgVideoActivity activity;
    public ViDuGamePlayDetailObserver(AiViDuImgVideoActivity activity) {
        this.activity = activity;
    }
    
@Override
public final void onChanged(Object o) {
        String string = (String) o;
        if (TextUtils.isEmpty(string)) return;
        JsonObjectWrapper generateJson = JsonParser.parse(string);
        Integer at = generateJson.getInteger("code");
        if (NetworkUtils.parseInt(at) != 1) {
            String msg = generateJson.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The preview is shown before parsing, so it appears even when the parse returns null.
        activity.showGameplayPreview();
        String result = generateJson.getString("result");
        activity.aiGamePlayDetailEntity = android.support.v4.media.AppHelper.fromJson(AiGamePlayDetailEntity.class, result);
        // The points view is hidden both for non-VIP users and when parsing fails.
        if (UserManage.isVip() && activity.aiGamePlayDetailEntity != null) {
            activity.binding.pointsView.setPointsCount(activity.aiGamePlayDetailEntity.consumerPoints);
            activity.binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            activity.binding.pointsView.setVisibility(View.GONE);
        }
        if (activity.aiGamePlayDetailEntity != null) {
            // The name from demoBean replaces whatever name the parsed entity held, so demoBean
            // must be non-null whenever the parse succeeds.
            activity.aiGamePlayDetailEntity.gameplayName = activity.demoBean.gameplayName;
        }
    }
}
