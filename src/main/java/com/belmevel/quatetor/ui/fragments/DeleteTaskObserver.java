/*
 * Handles the server reply to deleting a video task in the history screen. An empty reply shows a
 * network toast. Otherwise a code of 1 means success: if the deleted ids contain the storyboard
 * task being generated, its polling handler is cleared, the deletion is logged and a
 * TaskActionRunnable is posted. Any other code shows the message and reports the error. Every
 * non-empty reply ends with a history reload.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.manage.StoryboardPictureManageV2;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.manager.UserManage;

import app.util.ListUtils;
import app.json.JsonObjectWrapper;
import jsonutil.JsonTool;
/**
 * 定义一个观察者 当数据改变时回调
 */
public final class DeleteTaskObserver implements Observer<String> {
    public final VideoHistoryFragment fragment;

    public DeleteTaskObserver(VideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String response) {
        VideoHistoryFragment fragment = this.fragment;
        int defaultState = VideoHistoryFragment.DEFAULT_STATE;
        // A null or empty reply both count as a failed request.
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(fragment.fragmentActivity,   "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper dataObj = JsonTool.parseObject(response);
            JsonObjectWrapper param = dataObj.getJsonObject("param");

            String taskId = dataObj.getString("taskId");

            Integer code = param.getInteger("code");
            // code is read from the nested param object, while taskId and msg come from the top
            // level.
            if (code == 1) {
                AiStoryBoardEntity aiStoryBoardEntity = StoryboardPictureManageV2.getStoryBoard();

                Log.i("devtrace","删除回调 正在生成的分镜 json = "+UserManage.getUserBean().bornFrameJson);
                Log.i("devtrace","删除回调 删除的 task delTaskId = "+taskId);
                // contains is a substring test, so the storyboard matches when its videoTaskId
                // appears anywhere in the returned taskId string.
                if (aiStoryBoardEntity!=null
                        && taskId.contains(aiStoryBoardEntity.videoTaskId)
                ) { //关闭分镜监听
                    if (StoryboardPictureManageV2.handler != null) {
                        // Passing null removes every pending callback and message on that handler,
                        // which stops its scheduled work.
                        StoryboardPictureManageV2.handler.removeCallbacksAndMessages(null);
                    }
                    String editTaskId = aiStoryBoardEntity.modifyTaskId;
                    UserManage.reportLogWithParam(fragment.fragmentActivity, "del_frame_born_video",  "&taskId=" + taskId+"&modifyTaskId="+editTaskId);
                    // The TaskActionRunnable runs 300 ms after this point, on the fragment's
                    // handler.
                    fragment.handler.postDelayed(new TaskActionRunnable(taskId,0), 300);
                }
            } else {
                String msg = dataObj.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ListUtils.showToast(msg, 0);
                }
                //需要上报
                UserManage.reportRequestErrorWithExtra("stop", msg,  "&code=" + code.intValue());
            }

            // Reloads the history after both the success and the failure outcome.
            fragment.videoViewModel.loadHistory(0, 1);
        }
    }
}
