/*
 * Handles the play-guide response string. An empty response, or a parsed "code" other than 1, is
 * logged as a failure. A success stores the "result" string on the user bean, marks the user as
 * play-guide with ad type 15, and saves the bean. Every path reports the attribution ad and then
 * calls showFallbackUi; the success path also logs whether the guide is text-only along with its
 * level and gameplay IDs.
 */
package app.guide;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.ui.guide.GuideActivity;
import com.belmevel.baselib.entities.PlayGuideDataEntity;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;

import app.core.AppContext;

/**
 * 玩法引导数据观察者
 */
public final class PlayGuideObserver implements Observer<Object> {
    public final GuideActivity activity;

    public PlayGuideObserver(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object response) {
        // The value is cast to String, so the LiveData must emit strings or null.
        String playGuideData = (String) response;
        // A null or empty response skips parsing and goes straight to reporting and the fallback
        // UI.
        if (TextUtils.isEmpty(playGuideData)) {
            GuideActivity.reportAttributionAd(activity);
            activity.showFallbackUi();
        } else {
            app.json.JsonObjectWrapper jsonObjectWrapper = app.json.JsonParser.parseObject(playGuideData);
            // The code is converted with NetworkUtils.toInt before the comparison; only 1 counts
            // as success.
            int code = NetworkUtils.toInt(jsonObjectWrapper.getInteger("code"));
            if (code != 1) {//非成功但已完成
                String message = jsonObjectWrapper.getString("msg");
                // A missing "msg" is logged as an empty string rather than "null".
                UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "playGuide", "&code=" + code + "&msg=" + (message == null ? "" : message));
                GuideActivity.reportAttributionAd(activity);
                activity.showFallbackUi();
            } else {
                // Only the "result" field is kept, as a raw string; getPlayGuideDataEntity later
                // reads the entity from what is saved here.
                playGuideData = jsonObjectWrapper.getString("result");
                UserBean userBean = UserManage.getUserBean();
                userBean.is_play_guide = true;
                userBean.playGuideDataEntity = playGuideData;
                // The bean is saved before shouldShowPlayGuide and getPlayGuideDataEntity are
                // called below, so those calls see the new flag, data and ad type.
                userBean.attributionAdType = 15;
                UserManage.saveUserBean();
                GuideActivity.reportAttributionAd(activity);
                // In the text-only case, two funnel events are also sent through the activity's
                // counter, in addition to the log.
                if (UserManage.shouldShowPlayGuide()) {//纯文本
                    PlayGuideDataEntity playGuideDataEntity = UserManage.getPlayGuideDataEntity();
                    UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "playGuide", "&code=1&isText=1&firstLevelId=" + playGuideDataEntity.firstLevelId + "&gameplayId=" + playGuideDataEntity.gameplayId);
                    activity.adCounter.reportEvent(0, FunnelEventReporter.funnelId1990);
                    activity.adCounter.reportFunnelStep(0, FunnelEventReporter.funnelId2095);
                    activity.showFallbackUi();
                } else {
                    PlayGuideDataEntity playGuideDataEntity = UserManage.getPlayGuideDataEntity();
                    if (playGuideDataEntity != null) {
                        UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "playGuide", "&code=1&isText=0&firstLevelId=" + playGuideDataEntity.firstLevelId + "&gameplayId=" + playGuideDataEntity.gameplayId);
                    } else {
                        // When no entity can be read, both IDs are logged as 0.
                        UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "playGuide", "&code=1&isText=0&firstLevelId=" + 0 + "&gameplayId=" + 0);
                    }
                    activity.showFallbackUi();
                }
            }

        }
    }
}
