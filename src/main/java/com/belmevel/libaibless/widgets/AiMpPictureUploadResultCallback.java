/*
 * Handles the result of the picture upload widget's permission request by reading the current
 * permission state.
 */
package com.belmevel.libaibless.widgets;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.util.Map;

public final class AiMpPictureUploadResultCallback implements ActivityResultCallback {
    public final AiMpPictureUploadWidget widget;

    public AiMpPictureUploadResultCallback(AiMpPictureUploadWidget aiMpPictureUploadWidget) {
        this.widget = aiMpPictureUploadWidget;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        int iA = PermissionUtils.getPermissionState(this.widget.activity);
        // States 1 or 2 replay a click on the upload area so the picking flow starts again. State
        // 3 records the denial in preferences, and any other state does nothing.
        if (iA == 1 || iA == 2) {
            this.widget.uploadArea.performClick();
        } else if (iA == 3) {
            SpConfig.markStorePermissionDenied();
        }
    }
}
