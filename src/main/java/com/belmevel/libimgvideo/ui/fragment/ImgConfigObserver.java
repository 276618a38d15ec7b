/*
 * Handles the raw JSON reply of the image-to-video config request for AiImgVideoBFragment. An
 * empty reply is treated as no network and shows a toast. A reply with code 1 is decoded and
 * stored on the fragment as configResult, drives the points view, and is posted unchanged to four
 * shared ViewModel fields. Any other code reports the server's msg and shows it as a toast, if a
 * msg is present.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
/**
 * 图生视频配置加载 Observer，处理配置接口返回。
 */
public final class ImgConfigObserver implements Observer<String> {

    public final AiImgVideoBFragment fragment;

    public ImgConfigObserver(AiImgVideoBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String response) {
        AiImgVideoBFragment f = fragment;
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(f.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper jsonObj = JsonParser.parseObject(response);
        Integer code = jsonObj.getInteger("code");
        // configResult is set before the points view is updated; MakeVideoButtonObserver later
        // reads it to refresh the count.
        if (code == 1) {
            // 保存配置结果实体
            ImgToVideoConfigResultV5Entity result =
                    android.support.v4.media.AppHelper.fromJson(ImgToVideoConfigResultV5Entity.class,
                            jsonObj.getString("result"));
            f.configResult = result;
            // 显示积分数量
            f.binding.pointsView.setPointsCount(result.usePoints);
            // Points visibility follows the user setting each time a config arrives, regardless of
            // the count just set.
            if (UserManage.isShowPoints()) {
                f.binding.pointsView.setVisibility(View.VISIBLE);
            } else {
                f.binding.pointsView.setVisibility(View.GONE);
            }
            // 同步配置到 sharedViewModel
            f.sharedViewModel.titleText.setValue(response);
            // All four fields receive the full raw response rather than parsed parts, so their
            // observers get the whole JSON string.
            f.sharedViewModel.subtitleText.setValue(response);
            f.sharedViewModel.hintText.setValue(response);
            f.sharedViewModel.buttonText.setValue(response);
        } else {
            // Failures without a msg end quietly, with no report and no toast.
            String msg = jsonObj.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                UserManage.reportRequestFailure("imgtovideoconfig", msg);
                Toast.makeText(f.activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
