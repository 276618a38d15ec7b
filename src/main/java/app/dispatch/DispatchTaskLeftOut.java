/*
 * Dispatches on a case number: target and argument are cast to the types that case expects, and
 * one action runs on them. The cases forward camera2 session, device and availability callbacks to
 * their delegates, release or hand out surfaces, and remove listeners from collector lists. Others
 * tag views for a transition, swap a spherical view's texture, and stream answer text into a
 * printer view. The cases share only the two cast objects and the counters declared at the top,
 * which are read only by the cases that name them.
 */
package app.dispatch;

import app.beauty.BeautyParams;
import app.effect.BeautyEffectController;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.util.Range;
import android.view.Surface;
import android.view.View;
import androidx.appcompat.widget.w0_2;
import androidx.constraintlayout.motion.widget.c_2;
import androidx.core.util.Consumer;
import androidx.core.util.Preconditions;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import java.util.Objects;
import app.aitext.AiTextRequest;
import app.analytics.CollectorListener;
import app.analytics.EventCollector;
import app.analytics.PendingEvent;
import app.camera.AvailabilityCallbacks;
import app.camera.DeviceCallbacks;
import app.camera.SessionCallbacks;
import app.capture.CaptureController;
import app.capture.SurfaceBridge;
import app.config.AppConstants;
import app.events.EventForwarder;
import app.media.MediaEvent;
import app.media.MediaEventDispatcher;
import app.media.MediaItemTracker;
import app.output.OutputCallbacks;
import app.render.SurfaceReleaseCallback;
import app.render.SurfaceRenderer;
import app.render.TextureRenderer;
import app.source.SourceEventDispatcher;
import app.surface.CaptureTask;
import app.surface.PendingSurface;
import app.surface.ReleasableResource;
import app.core.SurfaceResult;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class DispatchTaskLeftOut {
    final void leftOut(Object target, Object argument) {
        // i2 is reused as a loop counter in case 15. i3 starts at 1 and is cleared to 0 as a
        int i2 = 0;
                    AppConstants.Companion companion = AppConstants.Companion;
                AppConstants.Companion companion2 = AppConstants.Companion;
                int i11 = AiScriptAnswerActivity.DEFAULT_INDEX;
                    styleAdapter.refreshSelection();
                    styleAdapter2.refreshSelection();
        switch (0) {
            // Case 0 passes the media event held in argument to the dispatcher held in target,
            // unchanged.
            case 0:
                ((MediaEventDispatcher) this.target).dispatch((MediaEvent) this.argument);
                return;
            case 1:
                Surface surface = (Surface) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                // Surface and SurfaceTexture each hold native buffers that are freed only by an
                // explicit release, so both are released here.
                surface.release();
                surfaceTexture.release();
                return;
            case 2:
                // Cases 2 to 4 pass the camera2 callback straight to the wrapped delegate with its
                // original argument, adding no logic of their own.
                SessionCallbacks.Forwarder sessionForwarder = (SessionCallbacks.Forwarder) this.target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.argument;
                sessionForwarder.delegate.onConfigureFailed(cameraCaptureSession);
                return;
            case 3:
                DeviceCallbacks.Forwarder deviceForwarder = (DeviceCallbacks.Forwarder) this.target;
                CameraDevice cameraDevice = (CameraDevice) this.argument;
                deviceForwarder.delegate.onDisconnected(cameraDevice);
                return;
            case 4:
                AvailabilityCallbacks.Forwarder availabilityForwarder = (AvailabilityCallbacks.Forwarder) this.target;
                String str = (String) this.argument;
                availabilityForwarder.delegate.onCameraAvailable(str);
                return;
            case 5:
                ((EventForwarder) this.target).forward((SourceEventDispatcher.ListenerEntry) this.argument);
                return;
            case 6:
                ReleasableResource.SurfaceCallback surfaceCallback = (ReleasableResource.SurfaceCallback) this.target;
                PendingSurface pendingSurface = (PendingSurface) this.argument;
                ReleasableResource.Defaults defaults = ReleasableResource.DEFAULTS;
                // The pending surface request goes to the callback, which is expected to provide a
                // surface for it.
                surfaceCallback.onSurfaceRequest(pendingSurface);
                return;
            case 7:
                Consumer consumer = (Consumer) this.target;
                Surface surface2 = (Surface) this.argument;
                Range<Integer> range = PendingSurface.DEFAULT_FRAME_RATE;
                // The surface is wrapped in a SurfaceResult with the fixed code 4 and given to the
                // consumer.
                consumer.accept(new SurfaceResult(4, surface2));
                return;
            case 8:
                OutputCallbacks outputCallbacks = (OutputCallbacks) this.target;
                // Exactly one of the two callbacks may be set. With only a surface callback, i3 is
                // cleared and the case returns at the next check. With both set, i3 stays 1 and z
                // is true, so the second check throws. With neither set, i3 is 0 and it throws.
                // With only an error callback, onError runs.
                boolean z = outputCallbacks.getSurfaceCallback() != null;
                if (outputCallbacks.getErrorCallback() == null) {
                    i3 = 0;
                }
                if (z && i3 == 0) {
                    Objects.requireNonNull(outputCallbacks.getSurfaceCallback());
                    return;
                }
                if (i3 == 0 || z) {
                    throw new IllegalStateException("One and only one callback is allowed.");
                }
                CaptureTask.ErrorCallback errorCallback = outputCallbacks.getErrorCallback();
                Objects.requireNonNull(errorCallback);
                errorCallback.onError();
                return;
            case 9:
                SurfaceRenderer surfaceRenderer = (SurfaceRenderer) this.target;
                PendingSurface pendingSurface2 = (PendingSurface) this.argument;
                // The renderer counts the surfaces it has handed out, and each request adds one.
                surfaceRenderer.surfaceCount++;
                TextureRenderer textureRenderer = surfaceRenderer.textureRenderer;
                textureRenderer.setEnabled(true);
                // prepare runs before textureId is read, so the new SurfaceTexture is bound to a
                // texture that exists.
                textureRenderer.prepare();
                int i5 = textureRenderer.textureId;
                SurfaceTexture surfaceTexture3 = new SurfaceTexture(i5);
                // The buffer size is set to the requested resolution, for example 1920 by 1080, so
                // frames arrive at the size the requester asked for.
                surfaceTexture3.setDefaultBufferSize(pendingSurface2.resolution.getWidth(), pendingSurface2.resolution.getHeight());
                Surface surface3 = new Surface(surfaceTexture3);
                // The release callback gets both the texture and the surface. It runs on the
                // renderer's executor once the consumer is done with the surface.
                pendingSurface2.provide(surface3, surfaceRenderer.executor, new SurfaceReleaseCallback(surfaceRenderer, surfaceTexture3, surface3));
                // New frames are reported to the renderer on its own handler thread, not on the
                // thread that produced them.
                surfaceTexture3.setOnFrameAvailableListener(surfaceRenderer, surfaceRenderer.handler);
                return;
            case 10:
                CaptureController captureController = (CaptureController) this.target;
                PendingEvent pendingEvent = (PendingEvent) this.argument;
                // The pending event is handed to the controller's executor, so it is handled there
                // and not on the calling thread.
                captureController.executor.execute(new w0_2(8, pendingEvent));
                return;
            case 11:
                SurfaceBridge surfaceBridge = (SurfaceBridge) this.target;
                Surface surface7 = (Surface) this.argument;
                surfaceBridge.surfaceListener.onSurfaceCreated(surface7);
                return;
            case 12:
                EventCollector eventCollector = (EventCollector) this.target;
                CollectorListener collectorListener = (CollectorListener) this.argument;
                // Cases 12 and 13 detach a listener from the collector's lists. Removing an entry
                // that is not in the list changes nothing.
                eventCollector.listeners.remove(collectorListener);
                return;
            case 13:
                EventCollector eventCollector2 = (EventCollector) this.target;
                SourceEventDispatcher.ListenerEntry listenerEntry = (SourceEventDispatcher.ListenerEntry) this.argument;
                eventCollector2.sourceEntries.remove(listenerEntry);
                return;
            case 14:
                EventCollector.ItemRegistry itemRegistry = (EventCollector.ItemRegistry) this.target;
                MediaItemTracker.Entry trackerEntry = (MediaItemTracker.Entry) this.argument;
                // checkNotNull throws on a null entry before the registry is touched.
                itemRegistry.entries.remove(Preconditions.checkNotNull(trackerEntry));
                return;
            case 15:
                c_2 transition = (c_2) this.target;
                View[] viewArr = (View[]) this.argument;
                // A tag key of -1 means that key is unused. When p is set, every view is stamped
                // with the current System.nanoTime under key p.
                if (transition.p != -1) {
                    int length = viewArr.length;
                    for (int i6 = 0; i6 < length; i6++) {
                        viewArr[i6].setTag(transition.p, Long.valueOf(System.nanoTime()));
                    }
                }
                // When q is set, tag q is cleared on every view. i2 is the counter that starts at
                // 0 above.
                if (transition.q != -1) {
                    int length2 = viewArr.length;
                    while (i2 < length2) {
                        viewArr[i2].setTag(transition.q, null);
                        i2++;
                    }
                    return;
                }
                return;
            case 16:
                SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView) this.target;
                SurfaceTexture surfaceTexture2 = (SurfaceTexture) this.argument;
                // The old texture and surface are kept so they can be released once the new pair
                // is in place.
                SurfaceTexture oldSurfaceTexture = sphericalGLSurfaceView.g;
                Surface oldSurface = sphericalGLSurfaceView.h;
                Surface surface6 = new Surface(surfaceTexture2);
                sphericalGLSurfaceView.g = surfaceTexture2;
                sphericalGLSurfaceView.h = surface6;
                // Listeners are switched to the new surface before the old texture and surface are
                // released, so none is left drawing into a released one.
                for (SphericalGLSurfaceView.b_2 listener : sphericalGLSurfaceView.a) {
                    listener.A(surface6);
                }
                // Either old object may be null on the first call, when nothing has been attached
                // yet.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    return;
                }
                return;
                return;
            case 20:
                AiTextRequest.ResponseCallback responseCallback = (AiTextRequest.ResponseCallback) this.target;
                String str2 = (String) this.argument;
                // Case 20 pushes the response string into the owner's text result.
                responseCallback.owner.textResult.update(str2);
            case 24:
                AiScriptAnswerActivity aiScriptAnswerActivity = (AiScriptAnswerActivity) this.target;
                AiBaiduChatStreamResult result3 = (AiBaiduChatStreamResult) this.argument;
                aiScriptAnswerActivity.hideLoading();
                // The print callback is created and registered only once per activity. Later
                // chunks reuse it rather than adding another.
                if (aiScriptAnswerActivity.printCallback == null) {
                    PrinterTextCallback printCallback = new PrinterTextCallback(aiScriptAnswerActivity);
                    aiScriptAnswerActivity.printCallback = printCallback;
                    aiScriptAnswerActivity.printerView.setOnPrintCallback(printCallback);
                }
                // Each streamed chunk is appended to the printer view, and printing is restarted
                // so the new text is shown. The answer-shown hook runs after that.
                aiScriptAnswerActivity.printerView.append(result3);
                aiScriptAnswerActivity.printerView.startPrint();
                aiScriptAnswerActivity.onAnswerShown();
                return;
            // case 21: member-level texts of another popup version (PopPaySubscribeVip has no such views)
                boolean subscribeMember = UserManage.isSubscribeMember();
                // The level text defaults to 7 and the buy tip to the acquired-member text. Both
                // switch to 3 and the subscribe text when the user is a subscribing member.
                String userLevel = String.valueOf(7);
                String buy_tip = activity2.getString(R.string.vip_memberAcquired_buy, String.valueOf(popPaySubscribeVip.count));
                if (subscribeMember) {
                    userLevel = String.valueOf(3);
                    buy_tip = activity2.getString(R.string.vip_subscribeSucceed, String.valueOf(popPaySubscribeVip.count), String.valueOf(popPaySubscribeVip.extraCount));
                }
                // The progress text combines the chosen level with the popup's count, for example
                // level 3 and count 5.
                popPaySubscribeVip.tvProgress.setText(activity2.getString(R.string.vip_memberPrivilege_progress, userLevel, String.valueOf(popPaySubscribeVip.count)));
                popPaySubscribeVip.tvBuyTip.setText(buy_tip);
        }
    }
}
