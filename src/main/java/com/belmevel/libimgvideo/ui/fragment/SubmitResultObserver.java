/*
 * Reads the reply to a video generation submit for AiImgVideoFragment and branches on its code.
 * Code 1 records the new task, increments a stored make counter with milestone analytics, and
 * opens the history screen. Code 2 shows a toast listing flagged words. Code 3 marks which image
 * slot was rejected and disables the make button. Any other code shows the server msg as a toast.
 * An empty reply is handled as a network failure before any parsing.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.manager.CropImageRepository;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.core.AppContext;
import app.lorrotor.HomeTab;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
/**
 * 提交结果 Observer，处理生成任务的响应结果。
 */
public final class SubmitResultObserver implements Observer<String> {

    public final AiImgVideoFragment fragment;

    public SubmitResultObserver(AiImgVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String response) {
        AiImgVideoFragment f = fragment;
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(f.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper jsonObj = JsonParser.parseObject(response);
        Integer code = jsonObj.getInteger("code");
        if (code == 1) {
            // 提交成功，取结果ID
            Integer rawRt = jsonObj.getInteger("result");
            int imgId = NetworkUtils.toInt(rawRt);

            // Without videoParam, the ID is saved under imageToVideoParam as a query fragment; for
            // example, 42 becomes "&id=42".
            if (f.videoParam == null) {
                UserManage.putString(AppContext.getCurrentActivity(), "imageToVideoParam", "&id=" + imgId);
            }
            // 三图类型额外保存裁剪信息
            if (f.videoParam != null && f.videoParam.videoType == 3) {
                CropImageRepository.getInstance()
                        .saveCrops(imgId, f.leftImgPath, f.middleImgPath, f.rightImgPath);
            }
            // 清除结果状态
            f.resultBean = null;
            UserManage.refreshUserInfo();
            // The counter is read, incremented and written back, so each count is reported once. A
            // stored 4 becomes 5 and reports event 8 and milestone 6. Counts 4 and 6 to 9 report
            // nothing, while every count from 10 upward reports event 9 and milestone 7 again.
            int makeNum = SpConfig.getPrefs().getInt("img_video_make_num", 0);
            int makeNumNew = makeNum + 1;
            if (makeNumNew == 1) {
                f.statsTracker.reportEvent(5, FunnelEventReporter.MAKE_NUM_EVENTS);
                f.statsTracker.reportEvent(4, FunnelEventReporter.MAKE_NUM_MILESTONES);
            }
            if (makeNumNew == 2) {
                f.statsTracker.reportEvent(6, FunnelEventReporter.MAKE_NUM_EVENTS);
            }
            if (makeNumNew == 3) {
                f.statsTracker.reportEvent(7, FunnelEventReporter.MAKE_NUM_EVENTS);
                f.statsTracker.reportEvent(5, FunnelEventReporter.MAKE_NUM_MILESTONES);
            }
            if (makeNumNew == 5) {
                f.statsTracker.reportEvent(8, FunnelEventReporter.MAKE_NUM_EVENTS);
                f.statsTracker.reportEvent(6, FunnelEventReporter.MAKE_NUM_MILESTONES);
            }
            if (makeNumNew >= 10) {
                f.statsTracker.reportEvent(9, FunnelEventReporter.MAKE_NUM_EVENTS);
                f.statsTracker.reportEvent(7, FunnelEventReporter.MAKE_NUM_MILESTONES);
            }
            SpConfig.setImgVideoMakeNum(makeNumNew);
            // History opens on the image-to-video tab after the counter has been saved.
            ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
        } else if (code == 2) {
            // 敏感词提示
            WarnCheckEntity.ResultDTO warnList =
                    android.support.v4.media.AppHelper.fromJson(WarnCheckEntity.ResultDTO.class,
                            jsonObj.getString("result"));
            if (warnList == null) {
                // A result that cannot be decoded still shows a toast, with empty text.
                DialogHelper.showToast("");
                return;
            }
            ArrayList<String> warningList = new ArrayList<>();
            List<String> riskWords = warnList.riskWords;
            if (riskWords != null && riskWords.size() > 0) {
                // Entries may be comma-joined: ["a,b", "b", ""] yields a, b, b, with the empty
                // entry skipped.
                for (String word : riskWords) {
                    if (TextUtils.isEmpty(word)) continue;
                    if (word.contains(",")) {
                        warningList.addAll(Arrays.asList(word.split(",")));
                    } else {
                        warningList.add(word);
                    }
                }
            }
            // The HashSet removes duplicates but keeps no order, so the a, b, b above may be
            // joined as "a,b" or "b,a".
            List<String> finalWarnings = new ArrayList<>(new HashSet<>(warningList));
            StringBuilder warnBuilder = new StringBuilder();
            int i = 0;
            // Commas go only between items, so there is no trailing comma; an empty list gives
            // empty toast text.
            while (i < finalWarnings.size()) {
                if (i == finalWarnings.size() - 1) {
                    warnBuilder.append(finalWarnings.get(i));
                } else {
                    warnBuilder.append(finalWarnings.get(i)).append(",");
                }
                i++;
            }
            DialogHelper.showToast(warnBuilder.toString());
        } else if (code == 3) {
            // 按结果值显示对应的提示视图
            String queueTip = jsonObj.getString("result");
            // A result of 0, 1 or 2 shows the left, middle or right violation marker, and any
            // other value shows none. The button is disabled in every code-3 case.
            if (NetworkUtils.toInt(queueTip) == 0) {
                f.binding.thirdLeftViolation.setVisibility(View.VISIBLE);
            } else if (NetworkUtils.toInt(queueTip) == 1) {
                f.binding.thirdMiddleViolation.setVisibility(View.VISIBLE);
            } else if (NetworkUtils.toInt(queueTip) == 2) {
                f.binding.thirdRightViolation.setVisibility(View.VISIBLE);
            }
            f.setMakeButtonEnabled(false);
        } else {
            // Other codes without a msg end quietly.
            String msg = jsonObj.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(f.activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
