/*
 * One Runnable class that carries one of eight UI actions, chosen by type, along with two untyped
 * arguments. Each case casts arg1 and arg2 to the types that its action needs, so the caller must
 * pair the type number with matching objects or run throws ClassCastException. Most branches touch
 * dialogs, views, toasts or view-model values, which Android expects on the main thread.
 */
package com.belmevel.baselib.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import bless.ui.BlessVoiceDialog;
import recognition.AudioRecognizeCallback;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.widgets.QuateTorControlVideoView;
import com.belmevel.libpicdance.ui.FuncTestAnimMakeActivity;
import com.belmevel.libpicdance.viewmodel.EngineSubmitTaskCallback;
import dialog.MessageDialog;
import app.lifecycle.ReplaceOrderCallback;
import pay.PayManager;
import app.ppt.callbacks.PowerPointImageFetchCallback;

public final class UiTaskRunnable implements Runnable {
    public final int type;
    public final Object arg1;
    public final Object arg2;

    /**
     * The arguments come in this order: first object, then type, then second object.
     */
    public UiTaskRunnable(Object first, int type, Object second){
        this.type = type;
        this.arg1 = first;
        this.arg2 = second;
    }

    @Override
    public final void run() {
        switch (type){
            // Type 0: the recording helper and the recognition callback are passed to
            // AudioRecordUtils.uploadTranscription.
            case 0:
                AudioRecordUtils recordUtils = (AudioRecordUtils) arg1;
                AudioRecognizeCallback recognizeCallback = (AudioRecognizeCallback) arg2;
                AudioRecordUtils.uploadTranscription(recordUtils, recognizeCallback);
                break;
            case 1:
                // Type 1: shows a MessageDialog on the activity in arg1 with the text in arg2.
                new MessageDialog((Activity) arg1, (String) arg2).show();
                break;
            case 2:
                PayManager.PayCallback payCallback = (PayManager.PayCallback) arg1;
                Activity payActivity = (Activity) arg2;
                // Type 2: the toast says the points purchase succeeded, and it appears only when
                // the callback's showSuccessToast is set.
                if (payCallback.showSuccessToast) {
                    Toast.makeText(payActivity, "点数购买成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                ReplaceOrderCallback orderCallback = (ReplaceOrderCallback) arg1;
                String orderValue = (String) arg2;
                // Type 3: publishes the order string through the callback's view model.
                orderCallback.viewModel.replaceResult.setValue(orderValue);
                break;
            case 4:
                BlessVoiceDialog.RecordListener recordListener = (BlessVoiceDialog.RecordListener) arg1;
                Boolean visible = (Boolean) arg2;
                BlessVoiceDialog dialog = recordListener.dialog;
                // Type 4: in AI voice mode the correct button is left as it is; otherwise true
                // shows it and false hides it with GONE.
                if (!dialog.isAiVoiceMode){
                    dialog.correctButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                }

                break;
            case 5:
                FuncTestAnimMakeActivity animActivity = (FuncTestAnimMakeActivity) arg1;
                Bitmap frame = (Bitmap) arg2;

                // 显示视频首帧图片
                QuateTorControlVideoView videoView = animActivity.videoView;
                // Type 5: the first-frame image is made visible before the bitmap is loaded into
                // it.
                videoView.firstFrameImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithCacheFlag(videoView.getContext(), videoView.firstFrameImage, frame, true);
                break;
            case 6:
                EngineSubmitTaskCallback submitCallback = (EngineSubmitTaskCallback) arg1;
                String submitValue = (String) arg2;
                // Type 6: ends the loading state, adds one to the stored UserManage count, then
                // sets the template image.
                submitCallback.viewModel.loadingState.setValue(false);
                UserManage.setUserSameNum(UserManage.getUserSameNum() + 1);
                submitCallback.viewModel.templateImg.setValue(submitValue);
                break;
            default:
                PowerPointImageFetchCallback fetchCallback = (PowerPointImageFetchCallback) arg1;
                String code = (String) arg2;
                fetchCallback.activity.hideLoading();
                // Default, meaning any type other than 0 to 6: code "1" gives a rename-failed
                // message and any other code a delete-failed message; code must not be null.
                String message = code.equals("1") ? "修改名称失败,请稍后重试" : "删除失败,请稍后重试";
                Toast.makeText(fetchCallback.activity, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
