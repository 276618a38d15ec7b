/*
 * Handles the result of a multi-permission request by re-checking the activity's permission state
 * rather than reading the returned map. States 1 and 2 open the system content picker filtered to
 * audio through the upload widget's pick launcher. State 3 records a storage-permission denial in
 * SpConfig. Any other state does nothing.
 */
package app.personalcenter.handlers;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.quatetor.widgets.QuateTorFuncTestAudioUpload;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.util.Map;

/**
 * 权限请求结果回调，处理权限授予/拒绝后的音频选择逻辑
 */
public final class AudioPermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final QuateTorFuncTestAudioUpload upload;
    public final BaseBindActivity activity;

    public AudioPermissionResultCallback(QuateTorFuncTestAudioUpload upload, BaseBindActivity activity) {
        this.upload = upload;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        // The map argument is not consulted; the branch depends only on what getPermissionState
        // reports for the activity.
        switch (PermissionUtils.getPermissionState(activity)) {
            case 1:
            case 2: {
                // 打开系统文件选择器选择音频
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("audio/*");
                upload.pickAudioLauncher.launch(intent);
                break;
            }
            case 3:
                // In this case only the denial flag is stored, and no picker is launched.
                SpConfig.markStorePermissionDenied();
                break;
        }
    }
}
