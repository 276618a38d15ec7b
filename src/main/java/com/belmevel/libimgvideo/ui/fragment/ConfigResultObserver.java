/*
 * Handles the raw JSON string of the image-to-video config for ImgVideoSingleFragment. An empty
 * value shows a network toast, and a code other than 1 reports and shows the server message. On
 * success, result is parsed into configResult, which then fills the people and recommend adapters
 * and the inspiration list. A selected history item is applied only after those lists are filled.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;

import app.json.JsonObjectWrapper;
import jsonutil.JsonTool;

public final class ConfigResultObserver implements Observer<String> {

    public final ImgVideoSingleFragment owner;

    public ConfigResultObserver(ImgVideoSingleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(String value) {
        if (TextUtils.isEmpty(value)) {
            Toast.makeText(owner.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObjectWrapper json = JsonTool.parseObject(value);
        // Only a code of 1 counts as success; every other value takes the error path.
        int code = json.getInteger("code");
        if (code != 1) {
            String err = json.getString("msg");
            // An empty message means the failure is neither reported nor shown, and the owner
            // keeps its previous configResult.
            if (!TextUtils.isEmpty(err)) {
                UserManage.reportRequestFailure("imgtovideoconfig", err);
                Toast.makeText(owner.activity, err, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        owner.configResult = android.support.v4.media.AppHelper.fromJson(ImgToVideoConfigResultV5Entity.class, json.getString("result"));
        // A failed parse leaves configResult null and skips every update below.
        if (owner.configResult == null) {
            return;
        }

        owner.peopleAdapter.setData(owner.configResult.person);
        owner.peopleAdapter.notifyDataSetChanged();

        owner.recommendAdapter.setData(owner.configResult.scenery);
        owner.recommendAdapter.notifyDataSetChanged();

        owner.ideaList = owner.configResult.referenceVideos;
        owner.updateInspirationList();

        if (owner.selectedHistory != null) {
            owner.applyHistory();
        }
    }
}
