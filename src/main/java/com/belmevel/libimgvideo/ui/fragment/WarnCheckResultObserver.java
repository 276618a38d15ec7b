/*
 * Handles the server response to a content warning check on the word-to-video screen. An empty
 * payload shows a network toast. Code 1 switches mode and logs the created id when no request
 * params are set. It then advances a persisted creation counter with milestone funnel events and
 * opens the history tab. Code 2 shows the flagged risk words as one comma-separated toast, and any
 * other code toasts the server message if present.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.ActionRouter;

import app.lorrotor.HomeTab;
import app.core.AppContext;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class WarnCheckResultObserver implements Observer {
    public final AiWordVideoFragment owner;

    public WarnCheckResultObserver(AiWordVideoFragment aiWordVideoFragment) {
        this.owner = aiWordVideoFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AiWordVideoFragment aiWordVideoFragment = this.owner;
        aiWordVideoFragment.getClass();
        String str = (String) obj;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(aiWordVideoFragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper parse = JsonParser.parse(str);
        Integer integer = parse.getInteger("code");
        if (integer.intValue() == 1) {
            aiWordVideoFragment.onModeChanged(false);
            // The request log is sent only when requestParams is null, with the id appended as
            // "&id=" followed by the parsed number.
            int parseId = NetworkUtils.parseId(parse.getInteger("result"));
            if (aiWordVideoFragment.requestParams == null) {
                UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "imageToVideoParam", "&id=" + parseId);
            }
            UserManage.recordOppoCollect();
            // The counter is read from the "img_video_make_num" preference, incremented, and
            // written back below through setImgVideoMakeNum, so each success raises it by one.
            int i = SpConfig.getPrefs().getInt("img_video_make_num", 0) + 1;
            // Counts 1, 2, 3 and 5 each log once; counts 4 and 6 to 9 log nothing; every count
            // from 10 up logs again. For example, the 12th success still reports 9 on funnel 1656
            // and 7 on funnel 1758.
            if (i == 1) {
                aiWordVideoFragment.tracker.reportEvent(5, FunnelEventReporter.funnelId1656);
                aiWordVideoFragment.tracker.reportEvent(4, FunnelEventReporter.funnelId1758);
            }
            if (i == 2) {
                aiWordVideoFragment.tracker.reportEvent(6, FunnelEventReporter.funnelId1656);
            }
            if (i == 3) {
                aiWordVideoFragment.tracker.reportEvent(7, FunnelEventReporter.funnelId1656);
                aiWordVideoFragment.tracker.reportEvent(5, FunnelEventReporter.funnelId1758);
            }
            if (i == 5) {
                aiWordVideoFragment.tracker.reportEvent(8, FunnelEventReporter.funnelId1656);
                aiWordVideoFragment.tracker.reportEvent(6, FunnelEventReporter.funnelId1758);
            }
            if (i >= 10) {
                aiWordVideoFragment.tracker.reportEvent(9, FunnelEventReporter.funnelId1656);
                aiWordVideoFragment.tracker.reportEvent(7, FunnelEventReporter.funnelId1758);
            }
            SpConfig.setImgVideoMakeNum(i);
            ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
        } else if (integer.intValue() == 2) {
            WarnCheckEntity.ResultDTO resultDTO = android.support.v4.media.AppHelper.fromJson(WarnCheckEntity.ResultDTO.class, parse.getString("result"));
            if (resultDTO == null) {
                DialogHelper.showToast("");
                return;
            }
            ArrayList arrayList = new ArrayList();
            List<String> list = resultDTO.riskWords;
            // An entry may hold several words joined by commas, so "a,b" and "b" yield a, b, b
            // before deduplication. Blank entries are skipped.
            if (list != null && list.size() > 0) {
                for (String str2 : list) {
                    if (!TextUtils.isEmpty(str2)) {
                        if (str2.contains(",")) {
                            arrayList.addAll(Arrays.asList(str2.split(",")));
                        } else {
                            arrayList.add(str2);
                        }
                    }
                }
            }
            // Duplicates are removed through a HashSet, so the toast follows hash iteration order,
            // not server order. For example, [b, a, b] becomes two words shown as "a,b" or "b,a".
            ArrayList arrayList2 = new ArrayList(new HashSet(arrayList));
            StringBuilder sb = new StringBuilder();
            // Commas go only between words, with none after the last.
            for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                if (i2 == arrayList2.size() - 1) {
                    sb.append((String) arrayList2.get(i2));
                } else {
                    sb.append((String) arrayList2.get(i2));
                    sb.append(",");
                }
            }
            DialogHelper.showToast(sb.toString());
        } else {
            // Without a msg, other codes show nothing.
            String string = parse.getString("msg");
            if (!TextUtils.isEmpty(string)) {
                Toast.makeText(aiWordVideoFragment.activity, string, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
