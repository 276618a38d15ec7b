/*
 * Picks the fragment or the activity by kind and uses it for the loading view, the toast context
 * and the polling presenter. The local record is loaded by the task's prompt id, then the result
 * code and task status decide whether that record is updated, marked or deleted. Only the drawing
 * tab refreshes its list at the end.
 */
package drawtask;

import android.text.TextUtils;
import android.widget.Toast;

import com.belmevel.baselib.entities.AiDrawTaskBean;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import android.content.Context;

import com.belmevel.quatetor.ui.AiPicDetailActivity;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;

import app.lorrotor.HomeTab;
import app.lorrotor.ResultCode;

/**
 * Result of starting a drawing task, run on the UI thread: on the drawing tab (kind 1, target the
 * AiDrawingFragment) or for a redraw/modify from the picture detail page (kind 2, target the
 * AiPicDetailActivity). Status 1 stores the task on the local record and starts polling; status 50
 * marks the prompt as illegal; anything else drops the record and tells the user why. Out of
 * points opens the pay popup.
 */
public final class DrawTaskResultRunnable implements Runnable {
    public static final int KIND_DRAWING_TAB = 1;
    public static final int KIND_PIC_DETAIL = 2;

    public final Object target;
    public final int kind;
    public final int resultCode;
    public final AiDrawTaskBean taskBean;
    public final String message;

    public DrawTaskResultRunnable(Object target, int resultCode, AiDrawTaskBean taskBean, String message, int kind) {
        this.target = target;
        this.kind = kind;
        this.resultCode = resultCode;
        this.taskBean = taskBean;
        this.message = message;
    }

    @Override
    public void run() {
        // Kinds 1 and 2 each leave exactly one of these two non-null.
        AiDrawingFragment fragment = kind == KIND_DRAWING_TAB ? (AiDrawingFragment) target : null;
        AiPicDetailActivity activity = kind == KIND_PIC_DETAIL ? (AiPicDetailActivity) target : null;
        Context context = fragment != null ? fragment.fragmentActivity : activity;
        if (fragment != null) fragment.hideLoading();
        else activity.hideLoading();
        // A null taskBean or a missing record leaves entity null, so each later update or delete
        // checks it first.
        AiPicDbDataEntity entity = taskBean == null ? null : GreenDaoMigrator.loadAiPicDbDataEntity(taskBean.getPromptId());
        // Both success branches read taskBean, so a success code expects a returned task.
        if (resultCode == ResultCode.Success.code && taskBean.getStatus() == 1) {
            if (entity != null) {
                entity.taskId = taskBean.getTaskId();
                entity.imgType = taskBean.getType();
                GreenDaoMigrator.getAiPicDbDataEntityDao().update(entity);
            }
            taskBean.setStartTime(System.currentTimeMillis());
            if (fragment != null) fragment.presenter.pollPictureState(taskBean);
            else activity.picBornPresenter.pollPictureState(taskBean);
        } else if (resultCode == ResultCode.Success.code && taskBean.getStatus() == 50) {
            if (entity != null) {
                entity.illegalAnswer = "文字违规";
                entity.dataType = 3;
                // Only the drawing-tab path copies getCnPrompts() onto the record.
                if (fragment != null) entity.picPikPrompt = taskBean.getCnPrompts();
                GreenDaoMigrator.getAiPicDbDataEntityDao().update(entity);
            }
            Toast.makeText(context, "文字违规", Toast.LENGTH_SHORT).show();
        } else {
            if (entity != null) {
                GreenDaoMigrator.getAiPicDbDataEntityDao().delete(entity);
            }
            // A success code takes the text from the bean, and any other code takes it from the
            // message argument.
            String text = resultCode == ResultCode.Success.code ? taskBean.msg : message;
            // On the detail page a network-error code falls through to the checks below.
            if (fragment != null && resultCode == ResultCode.NetworkError.code) {
                Toast.makeText(context, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(text) && ((fragment != null && text.equals("您不是VIP，免费次数已经用完，请购买VIP！")) || text.contains("点数不足"))) {
                FuncUsePermHelper.showPayPopup(HomeTab.AI_DRAWING.id);
            } else {
                // Null or empty text falls back to a generic server-error toast.
                Toast.makeText(context, TextUtils.isEmpty(text) ? "服务器异常，请稍候重试" : text, Toast.LENGTH_SHORT).show();
            }
        }
        if (fragment != null) fragment.refreshList();
    }
}
