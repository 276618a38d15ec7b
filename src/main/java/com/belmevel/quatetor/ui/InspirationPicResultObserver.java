/*
 * Handles a JSON response string for the picture-to-picture screen. Empty strings are ignored. A
 * code other than 1 shows the server message as a toast, if it has one. Code 1 shows the demo
 * media, stores the parsed play detail on the activity, shows or hides the points view, and copies
 * the demo's gameplay name onto the detail.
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
public final class InspirationPicResultObserver implements Observer {
    public final AiInspirationPicToPicActivity activity;

    public InspirationPicResultObserver(AiInspirationPicToPicActivity aiInspirationPicToPicActivity) {
        this.activity = aiInspirationPicToPicActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiInspirationPicToPicActivity aiInspirationPicToPicActivity = this.activity;
        int defaultValue = AiInspirationPicToPicActivity.DEFAULT_VALUE;
        aiInspirationPicToPicActivity.getClass();
        if (!TextUtils.isEmpty(str)) {
            JsonObjectWrapper jsonObject = JsonParser.parseObject(str);
            if (NetworkUtils.toInt(jsonObject.get("code")) != 1) {
                String message = jsonObject.getString("msg");
                // An empty message means no toast, so the failure passes without feedback.
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(aiInspirationPicToPicActivity, message, Toast.LENGTH_SHORT).show();
                }
            } else {
                // The demo media is shown before parsing, so it appears even when the detail turns
                // out null.
                aiInspirationPicToPicActivity.showDemoMedia();
                // The result field is deserialized into the detail entity; the null checks below
                // cover a result that yields no entity.
                AiGamePlayDetailEntity aiGamePlayDetailEntity = android.support.v4.media.AppHelper.fromJson(AiGamePlayDetailEntity.class, jsonObject.getString("result"));
                aiInspirationPicToPicActivity.playDetail = aiGamePlayDetailEntity;
                // the points cost is only shown to VIP users
                if (UserManage.isVip() && aiGamePlayDetailEntity != null) {
                    aiInspirationPicToPicActivity.binding.pointsView.setPointsCount(aiInspirationPicToPicActivity.playDetail.consumerPoints);
                    aiInspirationPicToPicActivity.binding.pointsView.setVisibility(View.VISIBLE);
                } else {
                    // Non-VIP users and a missing detail both hide the points view.
                    aiInspirationPicToPicActivity.binding.pointsView.setVisibility(View.GONE);
                }
                AiGamePlayDetailEntity aiGamePlayDetailEntity2 = aiInspirationPicToPicActivity.playDetail;
                if (aiGamePlayDetailEntity2 != null) {
                    // The name comes from the activity's demoBean rather than the response, so it
                    // overwrites any name the result held.
                    aiGamePlayDetailEntity2.gameplayName = aiInspirationPicToPicActivity.demoBean.gameplayName;
                }
            }
        }
    }
}
