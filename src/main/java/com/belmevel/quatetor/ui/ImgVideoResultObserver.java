/*
 * Handles the string reply to an image-to-video submit. The loading indicator is hidden first on
 * every reply, so the page is never left blocked. An empty reply shows a network toast; otherwise
 * the JSON is parsed and its "code" picks one of three branches.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.utils.DialogHelper;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import app.lorrotor.HomeTab;

/**
 * Observer for the image-to-video submit response of the gameplay banner page: code 1 counts the
 * make and opens the image-to-video history, code 2 lists the risk words, others show "msg".
 */
public final class ImgVideoResultObserver implements Observer {
    public final AiInspirationBannerVideoV2Activity activity;

    public ImgVideoResultObserver(AiInspirationBannerVideoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // The value is cast to String, so the LiveData must carry a String or null; null counts as
        // empty and gives the network toast.
        String str = (String) value;
        activity.hideLoading();
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper json = JsonParser.parseObject(str);
        // A null code matches neither check and falls to the "msg" branch.
        Integer code = json.getInteger("code");
        if (code != null && code == 1) {
            // On code 1 the daily count is updated and user info refreshed before the history for
            // AI_IMG_VIDEO opens.
            activity.updateDailyCount();
            UserManage.refreshUserInfo();
            UserManage.recordOppoCollect();
            ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
        } else if (code != null && code == 2) {
            // "result" holds the flagged words; each entry may join several with commas
            WarnCheckEntity.ResultDTO warn = android.support.v4.media.AppHelper.fromJson(
                    WarnCheckEntity.ResultDTO.class, json.getString("result"));
            // A LinkedHashSet keeps first-seen order and drops repeats, so riskWords ["a,b",
            // "b,c"] gives the toast "a,b,c".
            java.util.Set<String> words = new java.util.LinkedHashSet<>();
            if (warn != null && warn.riskWords != null) {
                for (String item : warn.riskWords) {
                    if (!TextUtils.isEmpty(item)) words.addAll(java.util.Arrays.asList(item.split(",")));
                }
            }
            DialogHelper.showToast(TextUtils.join(",", words));
        } else {
            // Any other code shows "msg" only when it is non-empty; otherwise the reply passes
            // without feedback.
            String msg = json.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
