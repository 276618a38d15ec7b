/*
 * Handles the server reply to a single-image video submit in ImgVideoSingleFragment. An empty
 * reply shows a network-error toast. Otherwise the JSON "code" picks the branch: 1 is success, 2
 * lists flagged words, 3 shows the violation notice, and any other code shows the server's "msg".
 * On success it clears isGenerating and any prompt detail, refreshes user info, counts the make in
 * the shared "img_video_make_num" preference, reports funnel milestones and opens the
 * image-to-video history tab.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import app.core.AppContext;
import app.lorrotor.HomeTab;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ImageToVideoSubmitObserver implements Observer {

    public final ImgVideoSingleFragment fragment;

    public ImageToVideoSubmitObserver(ImgVideoSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ImgVideoSingleFragment fragment = this.fragment;
        String json = (String) obj;

        if (TextUtils.isEmpty(json)) {
            Toast.makeText(fragment.context, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper object = JsonParser.parseObject(json);
            Integer code = object.getInteger("code");
            if (code == 1) {
                // Only the success branch clears isGenerating; codes 2, 3 and others leave it set.
                fragment.isGenerating = false;
                int videoId = NetworkUtils.toInt(object.getInteger("result"));
                // The returned id is saved under "imageToVideoParam" only when no videoParam is
                // present. For example, result 7 stores "&id=7".
                if (fragment.videoParam == null) {
                    UserManage.putString(AppContext.getCurrentActivity(), "imageToVideoParam", "&id=" + videoId);
                }

                if (fragment.promptDetail != null) {
                    fragment.promptDetail = null;
                }

                UserManage.refreshUserInfo();

                // Reads the same counter as the double-image submit, so makes from both screens
                // add to one count; the first success ever gives 1.
                int number = SpConfig.getPrefs().getInt("img_video_make_num", 0) + 1;
                // Events fire only at counts 1, 2, 3 and 5 and from 10 upward. For example, the
                // fifth success reports step 8 of the image-video funnel and step 6 of the make
                // funnel.
                if (number == 1) {
                    fragment.statsTracker.reportEvent(5, FunnelEventReporter.IMG_VIDEO_FUNNEL);
                    fragment.statsTracker.reportEvent(4, FunnelEventReporter.MAKE_FUNNEL);
                }
                if (number == 2) {
                    fragment.statsTracker.reportEvent(6, FunnelEventReporter.IMG_VIDEO_FUNNEL);
                }
                if (number == 3) {
                    fragment.statsTracker.reportEvent(7, FunnelEventReporter.IMG_VIDEO_FUNNEL);
                    fragment.statsTracker.reportEvent(5, FunnelEventReporter.MAKE_FUNNEL);
                }
                if (number == 5) {
                    fragment.statsTracker.reportEvent(8, FunnelEventReporter.IMG_VIDEO_FUNNEL);
                    fragment.statsTracker.reportEvent(6, FunnelEventReporter.MAKE_FUNNEL);
                }
                if (number >= 10) {
                    fragment.statsTracker.reportEvent(9, FunnelEventReporter.IMG_VIDEO_FUNNEL);
                    fragment.statsTracker.reportEvent(7, FunnelEventReporter.MAKE_FUNNEL);
                }
                // Storing the new count is what moves the next success on to the following
                // milestone.
                SpConfig.setImgVideoMakeNum(number);

                ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
            } else if (code == 2) {
                WarnCheckEntity.ResultDTO resultDTO =
                        android.support.v4.media.AppHelper.fromJson(WarnCheckEntity.ResultDTO.class, object.getString("result"));

                // When the result does not parse into a ResultDTO, the toast gets an empty string.
                if (resultDTO == null) {
                    DialogHelper.showToast("");
                } else {
                    // Risk words may come comma-joined; split them and drop duplicates
                    Set<String> data = new HashSet<>();
                    ArrayList<String> data1;

                    // A null or empty riskWords list leaves the set empty, so the toast text is
                    // empty. Empty entries are skipped.
                    if (resultDTO.riskWords != null && resultDTO.riskWords.size() > 0) {
                        for (String datum : resultDTO.riskWords) {
                            if (TextUtils.isEmpty(datum))
                                continue;
                            if (datum.contains(",")) {
                                // Comma-joined entries are split, and the set removes repeats:
                                // "x,y" and "y" give {x, y}.
                                data.addAll(Arrays.asList(datum.split(",")));
                            } else {
                                data.add(datum);
                            }
                        }
                    }
                    // HashSet order is not defined, so the joined words can come out in any order.
                    data1 = new ArrayList<>(data);

                    StringBuilder builder = new StringBuilder();
                    // Commas go only between words, so a single word is shown without a comma.
                    for (int i = 0; i < data1.size(); i++) {
                        if (i == data1.size() - 1) {
                            builder.append(data1.get(i));
                        } else {
                            builder.append(data1.get(i));
                            builder.append(",");
                        }
                    }
                    DialogHelper.showToast(builder.toString());
                }
            } else if (code == 3) {
                String countText = object.getString("result");
                // Code 3 shows the violation notice in textView1 and turns the make button off.
                fragment.viewBinding.textView1.setVisibility(View.VISIBLE);
                fragment.updateMakeButton(false);
            } else {
                // Other codes toast the server message only when it is non-empty.
                String error = object.getString("msg");
                if (!TextUtils.isEmpty(error))
                    Toast.makeText(fragment.context, error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
