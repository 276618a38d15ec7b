/*
 * Finishes a generated picture once its file download ends. On success it marks the stored row for
 * the task's prompt id successful and fills in the file path, prompts and image URL. It then
 * updates the row, announces it through the presenter's picBornCallback, and reports AI drawing
 * use. On failure it retries the download after three seconds. Once the retry count passes five,
 * it marks the row failed and raises picBornError.
 */
package com.belmevel.baselib.presenters;

import android.text.TextUtils;
import android.util.Log;

import app.lorrotor.HomeTab;
import app.base.BaseView;
import app.guide.ViewActionTask;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiDrawTaskBean;
import com.belmevel.baselib.entities.AiDrawTaskQueryBean;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.SpConfig;
import report.ReportView;

public final class PicDownloadCallback implements FileUtils.DownloadCallback {
    public final DrawPicturePresenter presenter;
    public final AiDrawTaskBean taskBean;
    public final AiDrawTaskQueryBean queryBean;

    public PicDownloadCallback(AiDrawTaskBean mAiDrawTaskBean, AiDrawTaskQueryBean bean, DrawPicturePresenter drawPicturePresenter) {
        presenter = drawPicturePresenter;
        taskBean = mAiDrawTaskBean;
        queryBean = bean;
    }

    @Override
    public final void onDownloadSuccess(String picFilePath) {
        Log.e("createPicture", "下载到本地成功：" + picFilePath + "     数据库 ID：" + taskBean.getPromptId());
        AiPicDbDataEntity aiPicDbDataEntity = GreenDaoMigrator.loadAiPicDbDataEntity(taskBean.getPromptId());
        // With no row for the prompt id nothing is updated or announced, but the usage report
        // below still runs.
        if (aiPicDbDataEntity != null) {
            aiPicDbDataEntity.setSuccess();
            aiPicDbDataEntity.picFilePath = picFilePath;
            aiPicDbDataEntity.picPikEnPrompt = queryBean.getPrompts();
            aiPicDbDataEntity.picPikPrompt = taskBean.getCnPrompts();
            aiPicDbDataEntity.picBase64 = queryBean.getImgUrl();
            GreenDaoMigrator.getAiPicDbDataEntityDao().update(aiPicDbDataEntity);
            presenter.picBornCallback.picBornImgLoadFinish(aiPicDbDataEntity.getPromptId(), picFilePath, aiPicDbDataEntity.getPicPikPrompt(), aiPicDbDataEntity.getPicPikEnPrompt());
            // Type 2 tasks with a compare id store "compareId|taskId" synchronously via commit, so
            // compare id 7 and task id 42 give "7|42".
            if (taskBean.getType() == 2 && !TextUtils.isEmpty(taskBean.getCompareId())) {
                Log.e("reportTest", "存储示例 ID：" + taskBean.getCompareId());
                String lastDrawId = taskBean.getCompareId() + "|" + taskBean.getTaskId();
                SpConfig.getPrefs().edit().putString("RECORD_LAST_DRAWID", lastDrawId).commit();
            }
        }
        // 上报 AI 绘图的使用
        BasePresenter basePresenter = new BasePresenter(new ReportView());
        BaseView view = basePresenter.view;
        HomeTab homeTab = HomeTab.AI_DRAWING;
        basePresenter.reportAiUseCount2(view, homeTab.id);
        UserManage.recordFuncUse(homeTab.id);
    }

    @Override
    public final void onDownloadError(String msg, FileDownParam param) {
        // The count is raised before the test: starting from 0, errors one to five repost after
        // 3000 ms, and the sixth marks the row failed.
        param.setRetryNum(param.getRetryNum() + 1);
        Log.e("createPicture", "下载到本地失败：" + msg + "    数据库 ID：" + taskBean.getPromptId());
        if (param.getRetryNum() > 5) {
            AiPicDbDataEntity aiPicDbDataEntity = GreenDaoMigrator.loadAiPicDbDataEntity(taskBean.getPromptId());
            if (aiPicDbDataEntity != null) {
                aiPicDbDataEntity.setFailed();
                GreenDaoMigrator.getAiPicDbDataEntityDao().update(aiPicDbDataEntity);
                presenter.picBornCallback.picBornError(aiPicDbDataEntity.getPromptId(), "图片下载失败" + "msg=" + msg);
            }
        } else {
            // The task runs on the presenter's main-thread handler with the same param, which
            // carries the updated retry count.
            presenter.handler.postDelayed(new ViewActionTask(9, param), 3000);
        }
    }
}
