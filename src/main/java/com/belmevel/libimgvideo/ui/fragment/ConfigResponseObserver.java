/*
 * Handles the config response for AiWordVideoFragment. An empty string shows a fixed
 * network-failure toast, and a code other than 1 reports and shows the server's msg. Code 1
 * deserialises "result" into the fragment's configResult, gives its text to wordAdapter and its
 * txtReferenceVideos to videoAdapter, then calls scrollVideoListWhenReady.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;

import app.json.JsonParser;
import app.json.JsonObjectWrapper;
public final class ConfigResponseObserver implements Observer<String> {
    public final AiWordVideoFragment f;

    public ConfigResponseObserver(AiWordVideoFragment aiWordVideoFragment) {
        this.f = aiWordVideoFragment;
    }

    @Override
    public void onChanged(String str) {
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(this.f.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper parseObject = JsonParser.parseObject(str);
        // Every code other than 1 ends here. A failure with an empty msg returns silently, with no
        // report and no toast.
        if (parseObject.getInteger("code").intValue() != 1) {
            String string = parseObject.getString("msg");
            if (!TextUtils.isEmpty(string)) {
                UserManage.reportRequestFailure("imgtovideoconfig", string);
                Toast.makeText(this.f.activity, string, Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        // configResult is written before the null check. A null from fromJson therefore replaces
        // any earlier config and leaves both adapters unchanged.
        this.f.configResult = android.support.v4.media.AppHelper.fromJson(ImgToVideoConfigResultV5Entity.class, parseObject.getString("result"));
        if (this.f.configResult == null) {
            return;
        }
        this.f.wordAdapter.setData(this.f.configResult.text);
        this.f.wordAdapter.notifyDataChanged();
        this.f.videoAdapter.dataList = this.f.configResult.txtReferenceVideos;
        this.f.videoAdapter.notifyDataSetChanged();
        if (this.f.configResult != null) {
            this.f.scrollVideoListWhenReady();
        }
    }
}
