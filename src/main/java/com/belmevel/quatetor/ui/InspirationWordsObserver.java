/*
 * Handles the JSON string delivered to a LiveData observer for a play-detail request. Empty
 * strings are ignored. A response whose code is not 1 only shows its msg as a toast, and only when
 * msg is non-empty. On success it binds demo data, parses the result into the activity's
 * gamePlayDetail, fills the prompt and points views, and shows points only for VIP users.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belmevel.baselib.entities.AiGamePlayDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import androidx.lifecycle.Observer;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
/**
 * 玩法详情数据的 LiveData 观察者
 */
public final class InspirationWordsObserver implements Observer<String> {
	public final AiInspirationWordsToPicActivity activity;

	public InspirationWordsObserver(AiInspirationWordsToPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(String s) {
		final AiInspirationWordsToPicActivity activity = this.activity;
		// Throws NullPointerException at once if no activity was given.
		activity.getClass();
		String dataResultString = s;
		if (!TextUtils.isEmpty(dataResultString)) {
			JsonObjectWrapper dataResult = JsonParser.parseObject(dataResultString);

			int code = NetworkUtils.toInt(dataResult.get("code"));
			if (code != 1) {
				String msg = dataResult.getString("msg");
				if (!TextUtils.isEmpty(msg)) {
					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				}
				return;
			}
			activity.bindDemoData();
			String resultJson = dataResult.getString("result");
			activity.gamePlayDetail = android.support.v4.media.AppHelper.fromJson(AiGamePlayDetailEntity.class, resultJson);
			if (activity.gamePlayDetail != null) {
				activity.binding.promptText.setText(activity.gamePlayDetail.prompts);
				activity.binding.pointsView.setPointsCount(activity.gamePlayDetail.consumerPoints);
			}
			// Points visibility is set from the VIP flag even when parsing produced null.
			if (UserManage.isVip()) {
				activity.binding.pointsView.setVisibility(View.VISIBLE);
			} else {
				activity.binding.pointsView.setVisibility(View.GONE);
			}
			// The gameplay name comes from demoBean and overwrites whatever the parsed result
			// carried.
			if(activity.gamePlayDetail !=null){
				activity.gamePlayDetail.gameplayName = activity.demoBean.gameplayName;
			}
		}
	}
}
