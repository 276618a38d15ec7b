/*
 * Reacts to the result of starting an inspiration task. A success bumps a stored make counter and
 * reports funnel events for certain counts. For a local picture, it also copies the image into the
 * app directory and saves a JSON record linking the task id to the original path. It then opens
 * the history screen on the AI_PIC_SING tab and finishes the activity. A failure message is shown
 * as a toast, except for messages marking sensitive content, which show a toast and a hint only
 * when they also mention a picture.
 */
package com.belmevel.quatetor.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.CropOriginalBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.SpConfig;

import app.lorrotor.HomeTab;
import app.json.JsonParser;
public final class TaskStartObserver implements Observer {

    public final AiInspirationRalriTraActivity activity;

    public TaskStartObserver(AiInspirationRalriTraActivity a) {
        this.activity = a;
    }

    @Override
    public final void onChanged(Object o) {
        HttpResult response = (HttpResult) o;
        AiInspirationRalriTraActivity activity = this.activity;
        activity.hideLoading();
        if(response == null) {
            // A null result means the request produced no response object, so only a generic
            // failure toast is shown.
            Toast.makeText(activity, "任务开启失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        int code = response.code;
        String name = response.msg;
        if (code == 1) {
            // The stored count is read and incremented locally, then saved after the reporting
            // below, so each success adds exactly one.
            int makeNum = SpConfig.getInspirationPlayMakeNum();
            makeNum++;
            if(makeNum == 1){
                activity.eventTracker.reportEvent(5, FunnelEventReporter.makeCountFunnel );
                activity.eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId1998 );
                activity.eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId2096 );

            }
            if(makeNum == 2){
                activity.eventTracker.reportEvent(6, FunnelEventReporter.makeCountFunnel );
            }
            if(makeNum == 3){
                activity.eventTracker.reportEvent(7, FunnelEventReporter.makeCountFunnel );
            }
            if(makeNum == 4){
                activity.eventTracker.reportEvent(8, FunnelEventReporter.makeCountFunnel );
            }
            if(makeNum == 5){
                activity.eventTracker.reportEvent(9, FunnelEventReporter.makeCountFunnel );
            }
            // Counts 6 to 9 report nothing, while every count from 10 on reports the same event
            // again.
            if(makeNum >=10){
                activity.eventTracker.reportEvent(10, FunnelEventReporter.makeCountFunnel );
            }
            SpConfig.setInspirationPlayMakeNum(makeNum);
            // A path starting with "http" marks a remote picture; picturePath must be non-null
            // here and below.
            if(UserManage.getUserSameNum() == 1 && activity.picturePath.startsWith("http")){
                activity.eventTracker.reportFunnelStep(6,FunnelEventReporter.funnelId1973 );
            }
            UserManage.recordOppoCollect();
            String taskId = (String) response.result;
            String dirPath = FileUtils.getQuatetorDir(activity, "ai_pic_sing");
            // For a task id of "123", the file name is "pic_123.png".
            String fileName = "pic_".concat(taskId.concat(".png"));
            // Only local pictures are copied and recorded, since a remote picture has no local
            // original to keep.
            if(!activity.picturePath.startsWith("http")){
                FileUtils.downloadToDir(activity.picturePath, dirPath, fileName,null);
                String result = JsonParser.toJson(new CropOriginalBean(taskId, activity.picturePath));
                SharedPreferences sp = SpConfig.getPrefs();
                // commit writes synchronously, so the record is saved before the history screen
                // opens and the activity finishes.
                sp.edit().putString("ai_pic_sing_source_pic_path", result).commit();
            }
            int homePath = HomeTab.AI_PIC_SING.id;
            ActionRouter.getInstance().openHistory(homePath);
            activity.finish();
        } else if(name != null){
            // A sensitive-content message without the picture keyword shows nothing at all.
            if(name.contains("敏感内容")){
                if(name.contains("图片")){
                    Toast.makeText(activity, name, Toast.LENGTH_SHORT).show();
//                    敏感时的文案
                    activity.binding.hintView.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(activity, name, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
