/*
 * Handles the server reply to a PPT generation request. An empty reply shows a network toast. A
 * reply with code 0 is a refusal: either a points shortfall, which opens the pay popup and reports
 * the error, or any other message, which is shown in a reusable reminder popup. Any other code
 * stores the returned task id on the user bean and bumps a persisted counter for funnel events,
 * then opens the AI PPT file tab in history and finishes the activity.
 */
package app.ppt.callbacks;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopStartAudioCatchRemind;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.SpConfig;
import com.lorvozo.libaippt.ui.AiPowerPointAnswerActivity;

import app.core.AppContext;
import app.guide.AiFuncUtils;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import app.lorrotor.HomeTab;

/**
 * PPT生成结果的 Observer
 */
public final class AiPowerPointMakeObserver implements Observer {
    public final AiPowerPointAnswerActivity activity;

    public AiPowerPointMakeObserver(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        String msg = (String) o;
        //判断结果ppt生成信息获取后跳转操作
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper object = JsonParser.parseObject(msg);
            // Code 0 is the refusal path here. Every other code, not only 1, is taken as success
            // and read through the result object below.
            if (object.getInteger("code").intValue() == 0) {
                String message = object.getString("msg");
                // Matching is by substring, so any message that contains the shared
                // not-enough-points tip, even with extra text around it, opens the pay popup.
                if (!TextUtils.isEmpty(message) && message.contains(UserManage.notEnoughPointsTip)) {
                    Context context = (Context) AiFuncUtils.weakContext(AppContext.getCurrentActivity());
                    FuncUsePermHelper.showPayPopup(HomeTab.AI_PPT_FILE.id);
                    UserManage.reportRequestErrorWithExtra("pointsNotEnough", "点数不足", "&way=ppt");
                } else {
                    // The popup is created once and kept on the activity, so repeated refusals
                    // reuse it and only replace its text.
                    if (activity.audioCatchRemind == null) {
                        activity.audioCatchRemind = new PopStartAudioCatchRemind(AppContext.getCurrentActivity());
                    }
                    activity.audioCatchRemind.remindMessage.setText(message);
                    activity.audioCatchRemind.showPopupWindow();
                }
            } else {
                JsonObjectWrapper result = object.getJsonObject("result");
                UserManage.getUserBean().making_ppt_taskId = result.getString("taskId");
                // Count of successful requests, kept in shared preferences. Funnel steps 5, 6 and
                // 7 fire on exactly the 1st, 3rd and 5th request, and step 8 fires on the 10th and
                // every later one. For example, a stored 4 becomes 5 and fires step 7 only.
                int makePPtTipShowNum = SpConfig.getPrefs().getInt("ppt_make_num", 0);
                makePPtTipShowNum++;
                if (makePPtTipShowNum == 1) {
                    activity.statsManager.reportEvent(5, FunnelEventReporter.PPT_SOURCE);
                }
                if (makePPtTipShowNum == 3) {
                    activity.statsManager.reportEvent(6, FunnelEventReporter.PPT_SOURCE);
                }
                if (makePPtTipShowNum == 5) {
                    activity.statsManager.reportEvent(7, FunnelEventReporter.PPT_SOURCE);
                }
                if (makePPtTipShowNum >= 10) {
                    activity.statsManager.reportEvent(8, FunnelEventReporter.PPT_SOURCE);
                }
                // commit writes synchronously, so the new count is stored before the activity
                // finishes.
                SpConfig.getPrefs().edit().putInt("ppt_make_num", makePPtTipShowNum).commit();
                //切换到AI PPT文件页
                ActionRouter.getInstance().openHistory(HomeTab.AI_PPT_FILE.id);
                activity.finish();
            }

        }
    }
}
