/*
 * Handles the JSON string returned when a pic dance task is submitted from
 * AiInspirationBannerVideoV2Activity. The loading view is hidden first; an empty string gives a
 * network toast, and a code other than 1 shows the server message or a busy reminder popup and
 * reports the error. Code 1 updates the daily count and events, saves a ZaltaRelRecordEntity with
 * the returned task id and the main image path, stores the same pair as JSON in shared
 * preferences, and only then calls onConfirm.
 */
package com.belmevel.quatetor.ui;

import app.lorrotor.HomeTab;
import com.belmevel.baselib.utils.ActionRouter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.CropOriginalBean;
import com.belmevel.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libpicdance.pop.PopZaltaRelMakingRemind;

import app.dallavo.AppUtils;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import org.greenrobot.greendao.AbstractDao;

/**
 * Observer for the pic dance task submit response: shows the error or the
 * busy reminder popup, or records the new task locally and moves on.
 */
public final class ZaltaRelResultObserver implements Observer {
    public final AiInspirationBannerVideoV2Activity activity;

    @Override
    public final void onChanged(Object value) {
        String str = (String) value;
        AiInspirationBannerVideoV2Activity aiInspirationBannerVideoV2Activity = this.activity;
        int defaultValue = AiInspirationBannerVideoV2Activity.DEFAULT_VALUE;
        // hideLoading runs before any branch, so every outcome clears the loading state.
        aiInspirationBannerVideoV2Activity.hideLoading();
        if (TextUtils.isEmpty(str)) {
            Toast makeText = Toast.makeText(aiInspirationBannerVideoV2Activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT);
            makeText.show();
            return;
        }

        JsonObjectWrapper createJsonObject = JsonParser.parseObject(str);
        Integer integer = createJsonObject.getInteger("code");
        // The Integer is unboxed here, so the response must carry a code.
        if (integer.intValue() != 1) {
            String string = createJsonObject.getString("msg");
            if (!TextUtils.isEmpty(string)) {
                // Only this exact message opens the reminder popup; the popup is created once and
                // reused, and its listener opens the history on the AI pic dance tab.
                if (string.equals("有跳舞的视频在运行或排队中,请稍后重试")) {
                    if (aiInspirationBannerVideoV2Activity.zaltaRelMakingRemindPop == null) {
                        aiInspirationBannerVideoV2Activity.zaltaRelMakingRemindPop = new PopZaltaRelMakingRemind(aiInspirationBannerVideoV2Activity);
                    }
                    PopZaltaRelMakingRemind popZaltaRelMakingRemind = aiInspirationBannerVideoV2Activity.zaltaRelMakingRemindPop;
                    popZaltaRelMakingRemind.remindListener = () -> ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_DANCE.id);
                    popZaltaRelMakingRemind.showPopupWindow();
                } else {
                    Toast.makeText(aiInspirationBannerVideoV2Activity, string, Toast.LENGTH_SHORT).show();
                }
            }
            // The error is reported for every failure code, even with an empty msg, with the code
            // appended, e.g. code 0 gives &code=0.
            UserManage.reportRequestErrorWithExtra("danceStyleConfig", string, "&code=" + integer);
            return;
        }

        aiInspirationBannerVideoV2Activity.updateDailyCount();
        // The funnel event is sent only when getUserSameNum returns 1 and the main image path
        // starts with http.
        if (UserManage.getUserSameNum() == 1 && aiInspirationBannerVideoV2Activity.mainImagePath.startsWith("http")) {
            aiInspirationBannerVideoV2Activity.eventTracker.reportEvent(6, FunnelEventReporter.funnelId1973);
        }
        UserManage.recordOppoCollect();
        String taskId = createJsonObject.getString("result");
        // The DAO session is opened from the registered application only when none exists yet, so
        // the insert below always has a session.
        if (GreenDaoMigrator.daoSession == null) {
            ActivityRegistry activityRegistry = ActivityRegistry.getInstance();
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(activityRegistry.application));
        }

        // The new record holds only the returned task id and the main image path.
        AbstractDao abstractDao = GreenDaoMigrator.daoSession.zaltaRelRecordEntityDao;
        ZaltaRelRecordEntity zaltaRelRecordEntity = new ZaltaRelRecordEntity();
        zaltaRelRecordEntity.taskId = taskId;
        zaltaRelRecordEntity.localImgPath = aiInspirationBannerVideoV2Activity.mainImagePath;
        abstractDao.insert(zaltaRelRecordEntity);
        CropOriginalBean cropOriginalBean = new CropOriginalBean(taskId, aiInspirationBannerVideoV2Activity.mainImagePath);
        // The same task id and image path are serialised as a CropOriginalBean and saved under the
        // source pic path key.
        String urlParams = JsonParser.toJsonString(cropOriginalBean);
        SharedPreferences.Editor edit = SpConfig.getPrefs().edit();
        edit.putString("ai_pic_dance_source_pic_path", urlParams);
        // commit writes synchronously, so the saved source path exists before the history
        // opens.
        edit.commit();
        // onConfirm runs only after the record is inserted and the preference is committed.
        aiInspirationBannerVideoV2Activity.onConfirm();
    }

    public ZaltaRelResultObserver(AiInspirationBannerVideoV2Activity activity) {
        this.activity = activity;
    }

}
