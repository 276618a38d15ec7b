/*
 * Carries one of two jobs in a single Runnable so either can be posted to a handler or thread: a
 * draw-task submit result for the picture detail screen, or a bitmap save. The constructor used
 * fixes kind and how the four shared fields are read: target is the activity or the bitmap, code
 * is the result code or the PNG quality, data is the task bean or the write listener, and text is
 * the server message or the output path. The submit-result job first updates or deletes the local
 * picture record through GreenDaoMigrator, then starts polling and closes the screen, or shows a
 * toast or the pay popup.
 */
package com.belmevel.quatetor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.belmevel.baselib.entities.AiDrawTaskBean;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.NetworkUtils;

import app.lorrotor.HomeTab;
import app.lorrotor.ResultCode;
import app.json.JsonParser;
import app.text.TextBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * Runnable with two jobs.
 * kind 0: handles the draw-task submit result (hideLoading + success/failure UI handling).
 * kind 1: writes a bitmap to a PNG file and reports the path to the listener.
 */
public final class AiPicTaskRunnable implements Runnable {
    /**
     * Set only by the constructors, to 0 for the submit result or 1 for the file write; the switch
     * sends any value other than 0 to the file write.
     */
    public final int kind;
    public final Object target;
    public final int code;
    public final Object data;
    public final String text;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AiPicDetailActivity activity = (AiPicDetailActivity) this.target;
                int i = this.code;
                AiDrawTaskBean taskBean = (AiDrawTaskBean) this.data;
                String str = this.text;
                int defaultInt = AiPicDetailActivity.DEFAULT_INT;
                activity.hideLoading();
                // Only a success code looks at the task status; the network-error and other-code
                // branches delete the local record matched by prompt id before showing their
                // message.
                if (i == ResultCode.Success.code) {
                    // Status 1 copies the server task id and image type into the local record,
                    // stamps the bean's start time with the current time, hands the bean to
                    // pollPictureState and closes the screen.
                    if (taskBean.getStatus() == 1) {
                        AiPicDbDataEntity aiPicDbDataEntity = GreenDaoMigrator.loadAiPicDbDataEntity(taskBean.getPromptId());
                        if (aiPicDbDataEntity != null) {
                            aiPicDbDataEntity.taskId = taskBean.getTaskId();
                            aiPicDbDataEntity.imgType = taskBean.getType();
                            GreenDaoMigrator.getAiPicDbDataEntityDao().update(aiPicDbDataEntity);
                        }
                        taskBean.setStartTime(System.currentTimeMillis());
                        activity.picBornPresenter.pollPictureState(taskBean);
                        activity.finish();
                        return;
                    } else if (taskBean.getStatus() == 50) {
                        activity.hideLoading();
                        AiPicDbDataEntity aiPicDbDataEntity2 = GreenDaoMigrator.loadAiPicDbDataEntity(taskBean.getPromptId());
                        if (aiPicDbDataEntity2 != null) {
                            aiPicDbDataEntity2.illegalAnswer = "文字违规";
                            aiPicDbDataEntity2.dataType = 3;
                            aiPicDbDataEntity2.picPikPrompt = taskBean.getCnPrompts();
                            GreenDaoMigrator.getAiPicDbDataEntityDao().update(aiPicDbDataEntity2);
                        }
                        Toast.makeText(activity, "文字违规", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    } else {
                        // Any other status deletes the record, reports the bean as URL-encoded
                        // JSON in a &p= parameter, and leaves the screen open with a toast of msg
                        // or, when msg is empty, a generic text ending in the status in brackets,
                        // e.g. status 7 gives a message ending in (7).
                        AiPicDbDataEntity aiPicDbDataEntity3 = GreenDaoMigrator.loadAiPicDbDataEntity(taskBean.getPromptId());
                        if (aiPicDbDataEntity3 != null) {
                            GreenDaoMigrator.getAiPicDbDataEntityDao().delete(aiPicDbDataEntity3);
                        }
                        // A failure while encoding or reporting is only printed, so the toast
                        // below is still shown.
                        try {
                            String extraContextInfo = "&p=" + NetworkUtils.encode(JsonParser.toJsonString(taskBean));
                            UserManage.reportRequestErrorWithExtra("onSendDrawTaskResult", taskBean.msg, extraContextInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(taskBean.msg)) {
                            Toast.makeText(activity, TextBuilder.start("服务器异常，请稍候重试(").append(taskBean.getStatus()).append(")").toString(), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            Toast.makeText(activity, taskBean.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } else if (i == ResultCode.NetworkError.code) {
                    AiPicDbDataEntity aiPicDbDataEntity4 = GreenDaoMigrator.loadAiPicDbDataEntity(taskBean.getPromptId());
                    if (aiPicDbDataEntity4 != null) {
                        GreenDaoMigrator.getAiPicDbDataEntityDao().delete(aiPicDbDataEntity4);
                    }
                    Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    AiPicDbDataEntity aiPicDbDataEntity5 = GreenDaoMigrator.loadAiPicDbDataEntity(taskBean.getPromptId());
                    if (aiPicDbDataEntity5 != null) {
                        GreenDaoMigrator.getAiPicDbDataEntityDao().delete(aiPicDbDataEntity5);
                    }
                    // A message equal to the fixed VIP text or containing the points text opens
                    // the pay popup for the AI drawing tab instead of a toast; any other non-empty
                    // message is toasted, and an empty one falls back to a generic server message.
                    if (!TextUtils.isEmpty(str)) {
                        if (str.equals("您不是VIP，免费次数已经用完，请购买VIP！") || str.contains("点数不足")) {
                            Context context = (Context) new WeakReference<>(activity).get();
                            FuncUsePermHelper.showPayPopup(HomeTab.AI_DRAWING.id);
                            return;
                        }
                        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(activity, "服务器异常，请稍候重试", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            default: {
                // Any existing file at the path is deleted before the new PNG is written.
                File file = new File(this.text);
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream fos = null;
                // set when writing failed, so the path is not reported as written
                boolean failed = false;
                try {
                    // code is passed to compress as quality; Android ignores quality for PNG,
                    // which is lossless.
                    fos = new FileOutputStream(file);
                    ((Bitmap) this.target).compress(Bitmap.CompressFormat.PNG, this.code, fos);
                    fos.flush();
                } catch (Exception e3) {
                    failed = true;
                    e3.printStackTrace();
                    if (this.data != null) {
                        ((FileUtils.OnFileWrittenListener) this.data).onFileWritten("");
                    }
                } finally {
                    // The stream is closed before success is reported; if close or the success
                    // callback throws, the listener is called with an empty path.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (this.data != null && !failed) {
                            ((FileUtils.OnFileWrittenListener) this.data).onFileWritten(this.text);
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        if (this.data != null) {
                            ((FileUtils.OnFileWrittenListener) this.data).onFileWritten("");
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Builds a kind 1 job that writes the bitmap as PNG to the path in text; with a null callback
     * nothing is reported.
     */
    public AiPicTaskRunnable(int quality, Bitmap bitmap, FileUtils.OnFileWrittenListener callback, String text) {
        this.kind = 1;
        this.text = text;
        this.target = bitmap;
        this.code = quality;
        this.data = callback;
    }

    /**
     * Builds a kind 0 job; data must be non-null because every branch reads its prompt id, and
     * text is only read for codes other than Success and NetworkError.
     */
    public AiPicTaskRunnable(AiPicDetailActivity target, int code, AiDrawTaskBean data, String text) {
        this.kind = 0;
        this.target = target;
        this.code = code;
        this.data = data;
        this.text = text;
    }

}
