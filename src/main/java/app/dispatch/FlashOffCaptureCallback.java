/*
 * Once a camera2 capture finishes, sends one follow-up request that switches the flash off, built
 * from the owning session's current capture settings. The owner's lock is held throughout, and
 * nothing is sent when the owner has no session settings.
 */
package app.dispatch;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import app.camera.FlashRequestHelper;
import androidx.camera.core.Logger;
import cameraimpl.CaptureSettings;

import java.util.Collections;

public final class FlashOffCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final CameraSession owner;
    public FlashOffCaptureCallback (CameraSession owner) { this.owner = owner; }
    @Override
    public final void onCaptureCompleted (
        CameraCaptureSession session,
        CaptureRequest request,
        TotalCaptureResult result
    ) {
        // Holding the lock keeps sessionSettings from changing between the null check and building
        // the request from it.
        synchronized (owner.lock) {
            if (owner.sessionSettings == null) {return;}
            CaptureSettings captureConfig = owner.sessionSettings.captureSettings;
            // 输出调试日志
            Logger.d("CaptureSession", "Submit FLASH_MODE_OFF request");
            owner.flashControl.getClass();
            // 提交修改闪光灯状态的配置
            owner.issueCaptureRequests(Collections.singletonList(FlashRequestHelper.applyFlashOff(captureConfig)));
        }
    }
}
