/*
 * Handles the response string of an image-to-video create request for AiViDuImgVideoActivity and
 * branches on the JSON "code". On code 1 it raises a stored create count, reports funnel events
 * keyed to that count, saves the three picture paths against the returned task id and opens the
 * history tab. Code 2 gathers the flagged words into one deduplicated, comma-joined toast, and
 * code 3 reveals a tip under one picture. Any other code toasts the server message, and an empty
 * string is shown as a network failure. The observer reads and writes the activity's public fields
 * directly, so those fields are state it shares with the activity.
 */
package com.belmevel.quatetor.ui;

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

import app.lorrotor.HomeTab;
import app.core.AppContext;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class AiViDuResultObserver implements Observer {
    public final AiViDuImgVideoActivity activity;
    public AiViDuResultObserver(AiViDuImgVideoActivity activity) {
        this.activity = activity;
    }
    
@Override
public final void onChanged(Object o) {
        // The cast assumes the observed LiveData carries String values; any other type throws
        // ClassCastException here.
        String string = (String) o;
        if (TextUtils.isEmpty(string)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper generateJson = JsonParser.parse(string);
        // The code is boxed and may be null, so comparing with Integer.valueOf(1).equals(at)
        // avoids an unboxing exception and sends a missing code to the final else branch.
        Integer at = generateJson.getInteger("code");
        if (Integer.valueOf(1).equals(at)) {
            // The stored count plus one is this success's ordinal. The first success fires three
            // events. Counts 2 to 5 report event values 6 to 9. Counts 6 to 9 report nothing. A
            // count of 10 or more reports value 10 every time.
            int todayCreateNum = SpConfig.getPrefs().getInt("img_video_make_num", 0) + 1;
            if (todayCreateNum == 1) {
                activity.eventTracker.reportEvent(5, FunnelEventReporter.EVENT_IMG_VIDEO_CREATE);
                activity.eventTracker.reportFunnelStep(5, FunnelEventReporter.EVENT_FIRST_CREATE);
                activity.eventTracker.reportFunnelStep(5, FunnelEventReporter.EVENT_FIRST_IMG_VIDEO_CREATE);
            }
            if (todayCreateNum == 2) {
                activity.eventTracker.reportEvent(6, FunnelEventReporter.EVENT_IMG_VIDEO_CREATE);
            }
            if (todayCreateNum == 3) {
                activity.eventTracker.reportEvent(7, FunnelEventReporter.EVENT_IMG_VIDEO_CREATE);
            }
            if (todayCreateNum == 4) {
                activity.eventTracker.reportEvent(8, FunnelEventReporter.EVENT_IMG_VIDEO_CREATE);
            }
            if (todayCreateNum == 5) {
                activity.eventTracker.reportEvent(9, FunnelEventReporter.EVENT_IMG_VIDEO_CREATE);
            }
            if (todayCreateNum >= 10) {
                activity.eventTracker.reportEvent(10, FunnelEventReporter.EVENT_IMG_VIDEO_CREATE);
            }
            // Writing the count back makes the next success see a value one higher.
            SpConfig.setImgVideoMakeNum(todayCreateNum);

            // The same-style create step is reported only when the user's same count is exactly 1
            // and the request parameter carries a positive sameId3.
            if (UserManage.getUserSameNum() == 1) {
                if (activity.imageToVideoParam != null && activity.imageToVideoParam.sameId3 > 0) {
                    activity.eventTracker.reportFunnelStep(6, FunnelEventReporter.EVENT_SAME_STYLE_CREATE);
                }
            }

            // NetworkUtils.parseInt turns the boxed "result" into the int task id, which is the
            // key the crops are saved under.
            int id = NetworkUtils.parseInt(generateJson.getInteger("result"));
            if (activity.imageToVideoParam != null) {
                // The left, middle and right paths are stored under the task id so the history
                // entry can be linked back to the pictures it was made from.
                CropImageRepository.getInstance().saveCrops(
                        id,
                        activity.leftImagePath,
                        activity.middleImagePath,
                        activity.rightImagePath);
            }
            if (activity.imageToVideoParam == null) {
                // Without a request parameter no crops are saved; a log line carrying the id is
                // sent instead.
                UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "imageToVideoParam", "&id=" + id);
            }
            UserManage.recordOppoCollect();
            ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
        } else if (Integer.valueOf(2).equals(at)) {
            String result = generateJson.getString("result");
            // The "result" string is parsed into a WarnCheckEntity.ResultDTO. If the parse returns
            // null, an empty toast is shown and no word list is built.
            WarnCheckEntity.ResultDTO warnCheckData = android.support.v4.media.AppHelper.fromJson(
                    WarnCheckEntity.ResultDTO.class, result);
            if (warnCheckData == null) {
                DialogHelper.showToast("");
                return;
            }
            List<String> keyWordList = new ArrayList<>();
            // Each riskWords entry may hold several words joined by commas. For example, ["a,b",
            // "c", ""] yields a, b and c, and empty entries are skipped.
            if (warnCheckData.riskWords != null && warnCheckData.riskWords.size() > 0) {
                for (String item : warnCheckData.riskWords) {
                    if (!TextUtils.isEmpty(item)) {
                        if (item.contains(",")) {
                            keyWordList.addAll(Arrays.asList(item.split(",")));
                        } else {
                            keyWordList.add(item);
                        }
                    }
                }
            }
            // The HashSet drops duplicates but not in a set order. For example, ["a,b", "b"]
            // leaves two words, in whatever order the set iterates them.
            List<String> removeKeyWordList = new ArrayList<>(new HashSet<>(keyWordList));
            StringBuilder records = new StringBuilder();
            // A comma follows every word except the last, so a and b become "a,b". An empty list
            // produces an empty toast text.
            for (int i = 0; i < removeKeyWordList.size(); i++) {
                if (i == removeKeyWordList.size() - 1) {
                    records.append(removeKeyWordList.get(i));
                } else {
                    records.append(removeKeyWordList.get(i))
                            .append(",");
                }
            }
            DialogHelper.showToast(records.toString());
        } else if (Integer.valueOf(3).equals(at)) {
            String status = generateJson.getString("result");
            // Status 0, 1 and 2 show the tip under the left, middle and right picture; other
            // values show none. Tips are only ever made visible here.
            if (NetworkUtils.parseInt(status) == 0) {
                activity.binding.tvTipLeft.setVisibility(View.VISIBLE);
            } else if (NetworkUtils.parseInt(status) == 1) {
                activity.binding.tvTipMiddle.setVisibility(View.VISIBLE);
            } else if (NetworkUtils.parseInt(status) == 2) {
                activity.binding.tvTipRight.setVisibility(View.VISIBLE);
            }
        } else {
            // Any code other than 1, 2 or 3, including a missing one, toasts the server's "msg"
            // when it is non-empty; otherwise nothing is shown.
            String msg = generateJson.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
