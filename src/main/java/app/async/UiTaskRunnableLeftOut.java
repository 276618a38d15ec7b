/*
 * Runs one UI-side action chosen by case on a target and a payload, each case casting both to the
 * types it expects and then returning. The actions forward camera session and device callbacks,
 * end a deferrable surface and report an unexpected end, detach an observer, call a surface
 * owner's F for its current surface, pass an exception or update on to other objects, finish a
 * video recording, store a preview frame, and parse a music style answer into its popup. Passing a
 * case number with targets of other types fails with ClassCastException.
 */
package app.async;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.widget.CheckBox;
import com.privatro.libaiperson.RecordVideoActivity;
import com.privatro.libaiperson.ui.DallaVoCorrectActivity;
import com.belmevel.baselib.entities.beltara.BeltaRaStyleInfoEntity;
import com.belmevel.libaimusic.pop.MusicStyleCallback;
import com.belmevel.libaimusic.pop.PopMusicStyle;
import app.json.JsonParser;
import l0.c1_2;
import l0.k0_2;
import y0.w0_2;
import y0.x0_2;

import com.belmevel.quatetor.ui.AmendFramesActivity;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class UiTaskRunnableLeftOut {
    final void leftOut(Object target, Object argument) {
                entity.loadingView.setVisibility(8);
        switch (0) {
            case 0: {
                c0.g_2.c_2 callbackWrapper = (c0.g_2.c_2) target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) payload;
                callbackWrapper.a.onReady(cameraCaptureSession);
                return;
            }

            case 1: {
                c0.v_2.b_2 callbackWrapper = (c0.v_2.b_2) target;
                CameraDevice cameraDevice = (CameraDevice) payload;
                callbackWrapper.a.onOpened(cameraDevice);
                return;
            }

            case 2: {
                k0.i0_2 owner = (k0.i0_2) target;
                i0.e0_2.g_2 request = (i0.e0_2.g_2) payload;
                i0.e0_2.e_2 stateHandler = owner.f();
                // requireNonNull makes a null handler or a null request throw before a() is
                // reached.
                Objects.requireNonNull(stateHandler);
                Objects.requireNonNull(request);
                stateHandler.a();
                return;
            }

            case 3: {
                k0_2 surface = (k0_2) target;
                String stackTraceString = (String) payload;
                try {
                    // If surface.e.get() throws, the counters are left untouched and the catch
                    // branch reports the termination instead.
                    surface.e.get();
                    // The normal path passes the decremented shared count n and the current value
                    // of m to f, with the reason text.
                    surface.f(k0_2.n.decrementAndGet(), k0_2.m.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    // The stack trace text from the payload is logged with the surface before the
                    // exception is raised.
                    i0.k0_2.b("DeferrableSurface",
                            "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTraceString);
                    // c and b are read under the lock a, so the closed flag and use count in the
                    // message are taken together; the caught exception is kept as the cause.
                    synchronized (surface.a) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, Boolean.valueOf(surface.c), Integer.valueOf(surface.b)), e);
                    }
                }
            }

            case 4: {
                c1_2 observable = (c1_2) target;
                c1_2.a_2 observer = (c1_2.a_2) payload;
                observable.a_6.i(observer);
                return;
            }

            case 5: {
                x0_2 surfaceOwner = (x0_2) target;
                k0_2 surface = (k0_2) payload;
                // Only the surface the owner currently holds in n leads to F; any other surface is
                // ignored.
                if (surface == surfaceOwner.n) {
                    surfaceOwner.F();
                }
                return;
            }

            case 6: {
                o2.f_2.a_2 errorTask = (o2.f_2.a_2) target;
                Exception exception = (Exception) payload;
                errorTask.b.S(exception);
                return;
            }

            case 7: {
                p2.f_2.a_2 updateTask = (p2.f_2.a_2) target;
                p2.f_2 renderer = (p2.f_2) payload;
                renderer.a0(updateTask.a, updateTask.b);
                return;
            }

            case 8: {
                RecordVideoActivity.RecordCallback audioTask2 = (RecordVideoActivity.RecordCallback) target;
                String filePath = (String) payload;
                // The loading view is hidden on both outcomes; a null or empty path shows a short
                // failure toast and resets the recording state without leaving the screen.
                audioTask2.activity.hideLoading();
                if (TextUtils.isEmpty(filePath))  {
                    Toast.makeText(audioTask2.activity, "录制失败", Toast.LENGTH_SHORT).show();
                    audioTask2.activity.setRecordingState(false);
                } else {
                    // A recorded file opens the correction screen with the path, the check box
                    // state and the extra data; the state is then reset and this screen finishes.
                    DallaVoCorrectActivity.start(filePath, ((CheckBox) audioTask2.activity.binding.checkBox).isChecked(), audioTask2.activity.extraData);
                    audioTask2.activity.setRecordingState(false);
                    audioTask2.activity.finish();
                }
                return;
            }

            case 9: {
                DallaVoCorrectActivity audioTask3 = (DallaVoCorrectActivity) target;
                VideoManager videoManager = (VideoManager) payload;
                // The frame is stored in previewBitmap before runOnUiThread queues the follow-up,
                // so the queued work runs after the field is set.
                audioTask3.previewBitmap = videoManager.getFirstFrame(audioTask3.videoPath);
                audioTask3.runOnUiThread(new androidx.appcompat.widget.x0_2(15, audioTask3));
                return;
            }

            case 27: {
                MusicStyleCallback styleCallback = (MusicStyleCallback) target;
                String json2 = (String) payload;
                try {
                    // A parse failure or any other exception is printed and dropped, leaving the
                    // popup as it was; only a code of 1 replaces styleInfo and refreshes the
                    // popup.
                    BeltaRaStyleInfoEntity styleInfo = (BeltaRaStyleInfoEntity) new JsonParser().fromJson(BeltaRaStyleInfoEntity.class, json2);
                    if (styleInfo.getCode() == 1) {
                        PopMusicStyle popMusicStyle = styleCallback.popup;
                        popMusicStyle.styleInfo = styleInfo;
                        popMusicStyle.updateStyleInfo();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
            }

        }
    }
}
