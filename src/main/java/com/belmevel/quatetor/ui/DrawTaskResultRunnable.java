package com.belmevel.quatetor.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.belmevel.baselib.entities.AiDrawTaskBean;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.utils.FuncUsePermHelper;

import app.lorrotor.HomeTab;
import app.lorrotor.ResultCode;

/**
 * Result of a redraw/modify task sent from the picture detail page, run on the UI thread. Status 1
 * stores the task on the new picture record and starts polling; status 50 marks the prompt as
 * illegal; anything else drops the record and tells the user why.
 */
public final class DrawTaskResultRunnable implements Runnable {
    public final AiPicDetailActivity activity;
    public final int resultCode;
    public final AiDrawTaskBean taskBean;
    public final String message;

    public DrawTaskResultRunnable(AiPicDetailActivity activity, int resultCode, AiDrawTaskBean taskBean, String message) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.taskBean = taskBean;
        this.message = message;
    }

    @Override
    public void run() {
        activity.hideLoading();
        AiPicDbDataEntity entity = taskBean == null ? null : GreenDaoMigrator.loadAiPicDbDataEntity(taskBean.getPromptId());
        if (resultCode == ResultCode.Success.code && taskBean.getStatus() == 1) {
            if (entity != null) {
                entity.taskId = taskBean.getTaskId();
                entity.imgType = taskBean.getType();
                GreenDaoMigrator.getAiPicDbDataEntityDao().update(entity);
            }
            taskBean.setStartTime(System.currentTimeMillis());
            activity.picBornPresenter.pollPictureState(taskBean);
        } else if (resultCode == ResultCode.Success.code && taskBean.getStatus() == 50) {
            if (entity != null) {
                entity.illegalAnswer = "文字违规";
                entity.dataType = 3;
                GreenDaoMigrator.getAiPicDbDataEntityDao().update(entity);
            }
            Toast.makeText(activity, "文字违规", Toast.LENGTH_SHORT).show();
        } else {
            if (entity != null) {
                GreenDaoMigrator.getAiPicDbDataEntityDao().delete(entity);
            }
            String text = resultCode == ResultCode.Success.code ? taskBean.msg : message;
            if (!TextUtils.isEmpty(text) && text.contains("点数不足")) {
                FuncUsePermHelper.showPayPopup(HomeTab.AI_DRAWING.id);
            } else {
                Toast.makeText(activity, TextUtils.isEmpty(text) ? "服务器异常，请稍候重试" : text, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
