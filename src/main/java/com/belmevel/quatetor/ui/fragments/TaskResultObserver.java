/*
 * Handles the response string of a task stop request for QuateTorManageFragment. An empty response
 * shows a network-error toast; otherwise the JSON is checked and the fragment's task list is
 * reloaded from page 1.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.util.ListUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.belmevel.baselib.manager.UserManage;

public final class TaskResultObserver implements Observer {

    public final QuateTorManageFragment fragment;

    public TaskResultObserver(QuateTorManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object param1Object) {
        QuateTorManageFragment quateTorManageFragment;
        String str = (String) param1Object;
        quateTorManageFragment = this.fragment;
        int defaultFlag = QuateTorManageFragment.DEFAULT_FLAG;
        quateTorManageFragment.getClass();
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(quateTorManageFragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject paramJsonObject = JSON.parseObject(str);
            JSONObject stopJsonObject = paramJsonObject.getJSONObject("param");
            paramJsonObject.getString("taskId");
            // The code is read from the nested "param" object, while msg is read from the top
            // level; a missing "param" or "code" throws NullPointerException. For example,
            // {"param":{"code":0},"msg":"busy"} toasts "busy", reports "&code=0" under "stop",
            // then reloads.
            Integer integer = stopJsonObject.getInteger("code");
            int iCode = integer.intValue();
            if (iCode != 1) {
                String msg = paramJsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ListUtils.showToast(msg, Toast.LENGTH_SHORT);
                }
                UserManage.reportRequestErrorWithExtra("stop",
                        msg, "&code=" + integer);
            }
            // Runs whether or not the code was 1.
            quateTorManageFragment.videoViewModel.loadTaskList(1, "");
        }
    }
}
