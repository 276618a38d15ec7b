/*
 * Handles the raw JSON string of a gameplay detail request for the banner video screen. An empty
 * string is ignored; a code other than 1 shows msg as a toast when it is present; code 1 shows the
 * gameplay preview, parses result into the activity's gamePlayDetail, shows or hides the points
 * view and copies the gameplay name from demoBean.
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
/**
 * Observer for the gameplay detail response; stores the parsed detail and
 * shows its points cost when points are in use.
 */
public final class GamePlayDetailObserver implements Observer {
    public final AiInspirationBannerVideoV2Activity activity;

    @Override
    public final void onChanged(Object value) {
        String str = (String) value;
        AiInspirationBannerVideoV2Activity bannerActivity = this.activity;
        int defaultValue = AiInspirationBannerVideoV2Activity.DEFAULT_VALUE;
        bannerActivity.getClass();
        if (!TextUtils.isEmpty(str)) {
            JsonObjectWrapper root = JsonParser.parseObject(str);
            // Only code 1 counts as success; on any other code gamePlayDetail and the points view
            // keep their previous state.
            if (NetworkUtils.toInt(root.getInteger("code")) != 1) {
                String msg = root.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(bannerActivity, msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                bannerActivity.showGameplayPreview();
                bannerActivity.gamePlayDetail = android.support.v4.media.AppHelper.fromJson(AiGamePlayDetailEntity.class,
                        root.getString("result"));
                AiGamePlayDetailEntity entity;
                // The points view shows consumerPoints only when points are enabled and the parsed
                // entity is non-null; in every other case it is hidden.
                if (UserManage.isShowPoints() && (entity = bannerActivity.gamePlayDetail) != null) {
                    bannerActivity.binding.pointsView.setPointsCount(entity.consumerPoints);
                    bannerActivity.binding.pointsView.setVisibility(View.VISIBLE);
                } else {
                    bannerActivity.binding.pointsView.setVisibility(View.GONE);
                }
                AiGamePlayDetailEntity detail = bannerActivity.gamePlayDetail;
                if (detail != null) {
                    // gameplayName is overwritten with the name held by demoBean, replacing any
                    // name that came in the response.
                    detail.gameplayName = bannerActivity.demoBean.gameplayName;
                }
            }
        }
    }

    public GamePlayDetailObserver(AiInspirationBannerVideoV2Activity activity) {
        this.activity = activity;
    }

}
