/*
 * Turns the JSON string delivered by LiveData into the activity's game-play detail and updates the
 * screen to match. On success it plays the demo video, stores the parsed detail on the activity,
 * and shows or hides the points view depending on VIP status. A non-success reply stops after an
 * optional toast, leaving the activity's state unchanged.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import com.belmevel.baselib.entities.AiGamePlayDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.QuateTorPointsView;

public final class AiGamePlayDetailObserver implements Observer {

    public final AiInspirationRalriTraActivity activity;

    public AiGamePlayDetailObserver(AiInspirationRalriTraActivity a) {
        this.activity = a;
    }

    @Override
    public final void onChanged(Object o) {
        String result = (String) o;
        AiInspirationRalriTraActivity activity = this.activity;
        // A null or empty string is ignored, so the video, detail and points view keep their
        // current state.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        JsonObjectWrapper message = JsonParser.parse(result);
        // Only code 1 counts as success; any other code shows the server's msg when it is
        // non-empty and returns before anything else changes.
        int code = NetworkUtils.toInt(message.getInt("code"));
        if(code != 1){
            String msg = message.getString("msg");
            if(!TextUtils.isEmpty(msg)){
                Toast.makeText(activity ,msg,Toast.LENGTH_SHORT).show();
            }
            return;
        }
        //请求成功播放引导视频
        activity.playDemoVideo();

        String json = message.getString("result");
        // Parsing can yield null, which is why both blocks below check gamePlayDetail before using
        // it.
        activity.gamePlayDetail = android.support.v4.media.AppHelper.fromJson(AiGamePlayDetailEntity.class, json);

        //           接口成功并且是vip显示余额
        if(UserManage.isVip() && activity.gamePlayDetail != null){
            ((QuateTorPointsView) activity.binding.pointsView).setPointsCount(activity.gamePlayDetail.consumerPoints);
            ((QuateTorPointsView) activity.binding.pointsView).setVisibility(View.VISIBLE);
        } else {
            ((QuateTorPointsView) activity.binding.pointsView).setVisibility(View.GONE);
        }
        // The server's gameplayName is overwritten with the name from demoBean, so later code sees
        // the demo's name.
        if (activity.gamePlayDetail != null)
            activity.gamePlayDetail.gameplayName = activity.demoBean.gameplayName;
    }
}
