/*
 * Handles the server reply to a double-image video submit in DoubleImgVideoFragment. An empty
 * reply shows a network-error toast. Otherwise the JSON "code" picks the branch: 1 is success, 2
 * lists flagged words, 3 marks one of the two images as a violation, and any other code shows the
 * server's "msg". On success it clears the pending flag and any inspiration detail, refreshes user
 * info, counts the make in preferences, reports funnel milestones and opens the image-to-video
 * history tab.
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

public final class DoubleImgVideoSubmitObserver implements Observer {

    public final DoubleImgVideoFragment fragment;

    public DoubleImgVideoSubmitObserver(DoubleImgVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {

        DoubleImgVideoFragment fragment = this.fragment;
        String json = (String) obj;

        if (TextUtils.isEmpty(json)) {
            Toast.makeText(fragment.context, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper object = JsonParser.parseObject(json);
            Integer code = object.getInteger("code");
            if (code == 1) {
                // Only the success branch clears requestPending; codes 2, 3 and others leave it as
                // it was.
                fragment.requestPending = false;
                int id = NetworkUtils.toInt(object.getInteger("result"));
                // The returned id is saved under "imageToVideoParam" only when the fragment has no
                // videoParam. For example, result 42 stores "&id=42".
                if (fragment.videoParam == null) {
                    UserManage.putString(AppContext.getCurrentActivity(), "imageToVideoParam", "&id=" + id);
                }

                if (fragment.inspirationDetail != null) {
                    fragment.inspirationDetail = null;
                }

                UserManage.refreshUserInfo();

                // number counts makes including this one: the stored count is read with a default
                // of 0 and then incremented, so the first success gives 1.
                int number = SpConfig.getPrefs().getInt("img_video_make_num", 0) + 1;
                // Funnel events fire only at counts 1, 2, 3 and 5, and at every count from 10
                // upward; counts 4 and 6 to 9 report nothing. For example, the third success
                // reports step 7 of the image-video funnel and step 5 of the make funnel.
                if (number == 1) {
                    fragment.eventLogger.reportEvent(5, FunnelEventReporter.IMG_VIDEO_FUNNEL);
                    fragment.eventLogger.reportEvent(4, FunnelEventReporter.MAKE_FUNNEL);
                }
                if (number == 2) {
                    fragment.eventLogger.reportEvent(6, FunnelEventReporter.IMG_VIDEO_FUNNEL);
                }
                if (number == 3) {
                    fragment.eventLogger.reportEvent(7, FunnelEventReporter.IMG_VIDEO_FUNNEL);
                    fragment.eventLogger.reportEvent(5, FunnelEventReporter.MAKE_FUNNEL);
                }
                if (number == 5) {
                    fragment.eventLogger.reportEvent(8, FunnelEventReporter.IMG_VIDEO_FUNNEL);
                    fragment.eventLogger.reportEvent(6, FunnelEventReporter.MAKE_FUNNEL);
                }
                if (number >= 10) {
                    fragment.eventLogger.reportEvent(9, FunnelEventReporter.IMG_VIDEO_FUNNEL);
                    fragment.eventLogger.reportEvent(7, FunnelEventReporter.MAKE_FUNNEL);
                }
                // The new count is written back so the next success continues from it.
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
                                // An entry such as "a,b" adds "a" and "b" separately. Together
                                // with a later plain "b", the set ends up as {a, b}.
                                data.addAll(Arrays.asList(datum.split(",")));
                            } else {
                                data.add(datum);
                            }
                        }
                    }
                    // HashSet keeps no defined order, so the words can appear in the toast in any
                    // order.
                    data1 = new ArrayList<>(data);

                    StringBuilder builder = new StringBuilder();
                    // Joins the words with commas between them and none at the end, so {a, b}
                    // becomes "a,b" or "b,a".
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
                // A result of 0 marks the left image as a violation; any other value marks the
                // right one.
                int type = NetworkUtils.parseInt(object.getString("result"));
                if (type == 0) {
                    fragment.binding.doubleLeftViolation.setVisibility(View.VISIBLE);
                } else {
                    fragment.binding.doubleRightViolation.setVisibility(View.VISIBLE);
                }
                // The make button is turned off once a violation mark is shown.
                fragment.updateMakeButton(false);
            } else {
                // Other codes show the server message only when one is present; an empty msg shows
                // nothing.
                String error = object.getString("msg");
                if (!TextUtils.isEmpty(error))
                    Toast.makeText(fragment.context, error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
