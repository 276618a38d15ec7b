/*
 * Receives the audio picker's result and acts only when it is RESULT_OK. It resolves the chosen
 * content URI to a file path and stores that path both on the upload widget and in the saved user
 * bean. It then shows the play button. A canceled pick leaves the widget, the bean and the button
 * unchanged.
 */
package app.personalcenter.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.quatetor.widgets.QuateTorFuncTestAudioUpload;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;

/**
 * 音频选择结果回调，处理音频文件选择后的UI更新
 */
public final class AudioPickResultCallback implements ActivityResultCallback<ActivityResult> {
    public final QuateTorFuncTestAudioUpload audioUpload;

    public AudioPickResultCallback(QuateTorFuncTestAudioUpload audioUpload) {
        this.audioUpload = audioUpload;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // This expects the OK result to carry an Intent with a data URI.
            Uri uri = data.getData();
            this.audioUpload.audioPath = FileUtils.getFilePathByUri(uri);
            final UserBean userBean = UserManage.getUserBean();
            userBean.lorbeVikAudioFuncTestFilePath = this.audioUpload.audioPath;
            // The save follows the field write so that the stored bean includes the new audio
            // path.
            UserManage.saveUserBean();
            String audioPath = this.audioUpload.audioPath;
            // The play button is shown only after a path has been stored.
            this.audioUpload.playButton.setVisibility(View.VISIBLE);
        }
    }
}
