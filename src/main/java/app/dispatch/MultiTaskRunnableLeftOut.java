/*
 * Holds one method whose switch picks a numbered case; each case casts two stored objects, first
 * and second, to the types that case expects and carries out one deferred step. The steps cover
 * camera use-case updates, forwarded camera session and device callbacks, picture-capture
 * completion, audio and encoder error reporting, player message delivery, codec flush countdown,
 * example-image saving, and binding a preview and video recorder to a camera provider. The casts
 * are the contract between a case and whoever built the task: objects of another type make that
 * case throw ClassCastException. Cases share no state beyond the objects each is handed.
 */
package app.dispatch;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.media.MediaCodec;
import android.util.Log;
import android.util.Range;
import android.view.Surface;
import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$a;
import androidx.core.util.Consumer;
import androidx.core.util.Preconditions;
import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.RecordVideoActivity;
import com.privatro.libaiperson.entities.DallaVoCharacterEntity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import app.async.DeviceCallbacks;
import app.async.SessionCallbacks;
import app.async.ViewModelHolder;
import app.audio.AudioInput;
import app.audio.AudioSourceException;
import app.capture.CaptureRequestHandle;
import app.capture.CaptureSession;
import app.capture.PictureRequest;
import app.codec.CodecCallbackQueue;
import app.config.OptionBundle;
import app.config.OutputConfigValidator;
import app.config.PreviewSettings;
import app.core.CaptureOutput;
import app.core.LensSelector;
import androidx.camera.core.Logger;
import app.core.PreviewUseCase;
import app.core.SurfaceHandle;
import app.core.SurfaceOutputEvent;
import app.core.SurfaceResult;
import app.encoder.CodecEncoder;
import app.enums.SwitchMapHelper;
import app.media.MediaLog;
import app.media.MediaUtil;
import app.media.SharedIntValue;
import app.playback.StreamListener;
import app.player.DecoderStats;
import app.player.DeliverableMessage;
import app.player.PlayerError;
import app.player.PlayerInternal;
import app.renderer.FrameRenderer;
import app.stream.PendingResult;
import app.surface.SurfaceOutputHandle;
import app.text.TextBuilder;
import androidx.camera.core.impl.utils.Threads;
import app.video.ExampleImageSaved;
import app.video.FallbackRule;
import app.video.FallbackRules;
import app.video.FixedQuality;
import app.video.MediaSettings;
import app.video.MediaSpecs;
import app.video.QualityChooser;
import app.video.VideoCaptureUseCase;
import app.video.VideoQuality;
import app.video.VideoRecorder;
import app.video.VideoSettings;
import app.video.VideoSettingsData;
import app.video.VideoSpec;
import app.videoconfig.VideoCaptureSettings;
import app.viewfinder.SurfaceUpdateListener;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class MultiTaskRunnableLeftOut {
    /**
     * Every case ends in a return or a throw, so no case falls through into the next one.
     */
    final void leftOut(Object target, Object argument) {
                int placeholder = CalnoVikModePlayWidget.placeholder;
                int uploadPlaceholder = CalnoVikModeUploadWidget.placeholder;
        switch (0) {
            case 0: {
                DownloadTask task = (DownloadTask)this.first;
                String name = (String)this.second;
                task.getClass();
                // The same name both labels the log line and identifies the use case in the attach
                // state.
                task.debugLog("Use case " + name + " INACTIVE", null);
                task.attachState.setInactive(name);
                task.updateSessionConfig();
                return;
            }
            case 1: {
                DownloadTask task = (DownloadTask)this.first;
                List list = (List)this.second;
                task.getClass();

                // The finally block releases task.control even when addUseCases throws, so the
                // release does not depend on the add succeeding.
                try {
                    task.addUseCases(list);
                } finally {
                    task.control.release();
                }

                return;
            }
            case 2: {
                // Cases 2 to 4 unwrap an adapter and forward the Android camera event unchanged to
                // the callback it holds.
                SessionCallbacks.Adapter adapter = (SessionCallbacks.Adapter)this.first;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession)this.second;
                adapter.callback.onActive(cameraCaptureSession);
                return;
            }
            case 3: {
                DeviceCallbacks.Adapter adapter = (DeviceCallbacks.Adapter)this.first;
                CameraDevice device = (CameraDevice)this.second;
                adapter.callback.onClosed(device);
                return;
            }
            case 4: {
                ViewModelHolder.ViewModelHolderEntry entry = (ViewModelHolder.ViewModelHolderEntry)this.first;
                String id = (String)this.second;
                entry.callback.onCameraUnavailable(id);
                return;
            }
            case 5: {
                ((PendingResult)this.first).attachCompleter((n1.b_2.a_2)this.second);
                return;
            }
            case 6: {
                Consumer consumer = (Consumer)this.first;
                Surface surface = (Surface)this.second;
                Range<Integer> range = SurfaceHandle.defaultRange;
                consumer.accept(new SurfaceResult(3, surface));
                return;
            }
            case 7: {
                CaptureRequestHandle handle = (CaptureRequestHandle)this.first;
                CaptureOutput output = (CaptureOutput)this.second;
                CaptureSession session = (CaptureSession)handle.listener;
                session.getClass();
                // Both the abort check and the executor hand-off require the main thread;
                // checkMainThread throws on any other thread.
                Threads.checkMainThread();
                // An aborted session ignores the final result. Otherwise the capture future must
                // already be done, or checkState throws with the given message, before the session
                // is marked complete.
                if (!session.aborted) {
                    Preconditions.checkState(session.captureFuture.isDone(), "onImageCaptured() must be called before onFinalResult()");
                    session.markComplete();
                    Threads.checkMainThread();
                    PictureRequest request = session.request;
                    // The output is handed to the request's own executor, so the caller's code
                    // runs on the thread that executor chooses rather than here.
                    request.getExecutor().execute(new DispatchTask(request, 8, output));
                }
                return;
            }
            case 8: {
                SurfaceOutputHandle outputHandle = (SurfaceOutputHandle)this.first;
                AtomicReference reference = (AtomicReference)this.second;
                outputHandle.getClass();
                ((Consumer)reference.get()).accept(new SurfaceOutputEvent(outputHandle));
                return;
            }
            case 9: {
                AudioInput.Callback source = (AudioInput.Callback)this.first;
                Throwable error = (Throwable)this.second;
                VideoRecorder.AudioCallback sink = (VideoRecorder.AudioCallback)source;
                sink.getClass();
                // Every error is logged, but only an AudioSourceException is passed on to the
                // sink; any other error stops at the log.
                Logger.e("Recorder", "Error occurred after audio source started.", error);
                if (error instanceof AudioSourceException) {
                    sink.val$a.accept(error);
                }

                return;
            }
            case 10: {
                CodecEncoder.PendingInfo pendingInfo = (CodecEncoder.PendingInfo)this.first;
                ((n1.b_2.a_2)this.second).b(pendingInfo.value);
                return;
            }
            case 11: {
                CodecEncoder.CodecCallback callback = (CodecEncoder.CodecCallback)this.first;
                Throwable codecException = (MediaCodec.CodecException)this.second;
                // Encoder states with ordinals 0, 7 and 8 ignore the codec error, ordinals 1 to 6
                // report it through handleError with code 1 and the exception's message, and any
                // other ordinal throws IllegalStateException naming the state.
                switch (SwitchMapHelper.ordinal(callback.this$0.state)) {
                    case 0:
                    case 7:
                    case 8:
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6: {
                        CodecEncoder encoder = callback.this$0;
                        encoder.getClass();
                        encoder.handleError(1, codecException.getMessage(), codecException);
                        break;
                    }
                    default:
                        throw new IllegalStateException(TextBuilder.builder("Unknown state: ").append(TextBuilder.stateName(callback.this$0.state))
                                .toString());
                }

                return;
            }
            case 12: {
                PreviewView$a provider = (PreviewView$a)this.first;
                SurfaceHandle request = (SurfaceHandle)this.second;
                provider.this$0.k.a(request);
                return;
            }
            case 13: {
                androidx.camera.view.f_2 implementation = (androidx.camera.view.f_2)this.first;
                SurfaceHandle request = (SurfaceHandle)this.second;
                SurfaceHandle current = implementation.h;
                // The comparison is by identity: the stored fields are cleared only when the
                // finished request is the very object held in implementation.h.
                if (current != null && current == request) {
                    implementation.h = null;
                    implementation.g = null;
                }

                androidx.camera.view.c_2.a_2 listener = implementation.l;
                // The listener is called once and then cleared, so running this case again does
                // not repeat the notification.
                if (listener != null) {
                    ((SurfaceUpdateListener)listener).onUpdated();
                    implementation.l = null;
                }

                return;
            }
            case 14: {
                SharedIntValue holder = (SharedIntValue)this.first;
                SharedIntValue.Listener listener = (SharedIntValue.Listener)this.second;
                int value;
                // The value is read under the holder's lock, but the listener is called after the
                // lock is released, so the callback runs without holding it.
                synchronized (holder.lock) {
                    value = holder.value;
                }
                listener.onValue(value);
                return;
            }
            case 15: {
                PlayerInternal player = (PlayerInternal)this.first;
                DeliverableMessage message = (DeliverableMessage)this.second;
                player.getClass();

                try {
                    if (false) {
                        throw (PlayerError)null;
                    }
                    synchronized (message) {}
                    // markProcessed(true) sits in a finally block, so the message is marked
                    // processed even when its target's handleMessage throws.
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        message.markProcessed(true);
                    }
                    return;
                } catch (PlayerError error) {
                    MediaLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
                    throw new RuntimeException(error);
                }
            }
            case 16: {
                StreamListener.Payload payload = (StreamListener.Payload)this.first;
                ((StreamListener)this.second).deliver(payload.first, payload.second);
                return;
            }
            case 17: {
                CodecCallbackQueue queue = (CodecCallbackQueue)this.first;
                Runnable onFlushCompleted = (Runnable)this.second;
                // The countdown and the flush run under the queue's lock, and nothing happens once
                // the queue is shut down. The nested synchronized blocks on the same lock are
                // reentrant in Java, so they do not deadlock.
                synchronized (queue.lock) {
                    if (!queue.shutDown) {
                        // The pending count is decremented first and the result decides the
                        // branch. For example, 2 becomes 1 and nothing else happens; 1 becomes 0
                        // and the queue flushes; 0 becomes -1 and an IllegalStateException is
                        // stored as the pending exception.
                        long remaining = queue.pendingFlushCount -= 1L;
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                IllegalStateException error = new IllegalStateException();
                                synchronized (queue.lock) {
                                    queue.pendingException = error;
                                }
                            } else {
                                queue.flushInternal();

                                // A failing flush callback is not thrown from here. An
                                // IllegalStateException is stored as it is, and any other
                                // Exception is wrapped in one before being stored.
                                try {
                                    onFlushCompleted.run();
                                } catch (IllegalStateException error) {
                                    synchronized (queue.lock) {
                                        queue.pendingException = error;
                                    }
                                } catch (Exception error) {
                                    IllegalStateException wrapped = new IllegalStateException(error);
                                    synchronized (queue.lock) {
                                        queue.pendingException = wrapped;
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 19: {
                FrameRenderer.EventForwarder forwarder = (FrameRenderer.EventForwarder)this.first;
                DecoderStats stats = (DecoderStats)this.second;
                forwarder.getClass();
                synchronized (stats) {}
                FrameRenderer renderer = forwarder.renderer;
                int sdkVersion = MediaUtil.sdkVersion;
                // The renderer receives the same stats object that was locked just before.
                renderer.onCountersReady(stats);
                return;
            }
            case 20: {
                Map map = (HashMap)this.first;
                DallaVoMakeActivity personMakeActivity = (DallaVoMakeActivity)this.second;
                int position = DallaVoMakeActivity.initialPosition;
                // A null activity makes checkNotNullParameter throw before any entry is processed.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(personMakeActivity, "this$0");
                ArrayList entityList = new ArrayList<>();
                mh.j_2.c(map);

                // Each map entry pairs an integer key with a video URL. Its first frame is saved
                // as a PNG named after the key: key 3 gives "img_func_test_example_3.png" in the
                // ai_person directory. Entries whose first frame is null are skipped.
                for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                    Integer key = (Integer)entry.getKey();
                    String picUrl = (String)entry.getValue();
                    Bitmap bitmap = VideoManager.getInstance().getFirstFrame(picUrl);
                    String path = TextBuilder.builder(FileUtils.getQuatetorDir(personMakeActivity, "ai_person")).append(File.separator)
                            .append("img_func_test_example_").append(key).append(".png").toString();
                    if (bitmap != null) {
                        // The save callback receives the key, the URL, the shared entity list, the
                        // map and the activity, so the list can be filled from the callback.
                        FileUtils.saveBitmapPngAsync(bitmap, new ExampleImageSaved(key, picUrl, entityList, map, personMakeActivity), path);
                    }
                }

                // The selected task id comes from the first entity in the list; an empty list
                // leaves the selection unchanged.
                if (!entityList.isEmpty()) {
                    UserManage.setSelectedAPCharacterTaskId(((DallaVoCharacterEntity)entityList.get(0)).taskId);
                }
                return;
            }
            case 21: {
                RecordVideoActivity recordVideoActivity = (RecordVideoActivity)this.first;
                Future providerFuture = (sa.a_2)this.second;
                int state = RecordVideoActivity.DEFAULT_STATE;
                recordVideoActivity.getClass();
                Throwable error;

                try {
                    // get() blocks until the provider future completes. A failed or interrupted
                    // wait lands in the catch blocks below, which log the message and return
                    // without binding anything.
                    androidx.camera.lifecycle.e_2 cameraProvider = (androidx.camera.lifecycle.e_2)providerFuture.get();
                    // The qualities are tried in order PRIMARY, SECONDARY, FALLBACK, and the
                    // fallback rule is also built on FALLBACK.
                    VideoQuality[] qualities = new VideoQuality[3];
                    qualities[0] = VideoQuality.PRIMARY;
                    qualities[1] = VideoQuality.SECONDARY;
                    FixedQuality fallbackQuality = VideoQuality.FALLBACK;
                    qualities[2] = fallbackQuality;
                    List qualityList = Arrays.asList(qualities);
                    FallbackRule defaultRule = FallbackRules.DEFAULT;
                    QualityChooser qualityChooser = QualityChooser.fromOrderedList(qualityList, new FallbackRule(fallbackQuality, 3));
                    VideoSpec encoderSpec = VideoRecorder.DEFAULT_VIDEO_SPEC;
                    MediaSettings.Builder mediaBuilder = MediaSpecs.builder();
                    Preconditions.checkNotNull(qualityChooser, "The specified quality selector can't be null.");
                    VideoSettings videoSettings = mediaBuilder.videoSpec;
                    // The media builder must already hold a video spec; without one this step
                    // throws IllegalStateException instead of building a recorder.
                    if (videoSettings == null) {
                        throw new IllegalStateException("Property \"videoSpec\" has not been set");
                    }
                    VideoSettingsData.Builder settingsBuilder = videoSettings.toBuilder();
                    settingsBuilder.setQualitySelector(qualityChooser);
                    mediaBuilder.setVideoSpec(settingsBuilder.build());
                    VideoRecorder recorder = new VideoRecorder(mediaBuilder.build(), encoderSpec, encoderSpec);
                    VideoCaptureUseCase.Builder captureBuilder = new VideoCaptureUseCase.Builder<>(recorder);
                    // The capture use case is stored on the activity, so the same instance is
                    // bound below and stays reachable from the activity afterwards.
                    recordVideoActivity.videoCapture = new VideoCaptureUseCase<>(new VideoCaptureSettings<>(OptionBundle.from(captureBuilder.options)));
                    PreviewUseCase.Builder previewBuilder = new PreviewUseCase.Builder();
                    PreviewSettings previewSettings = new PreviewSettings(OptionBundle.from(previewBuilder.options));
                    OutputConfigValidator.validate(previewSettings);
                    PreviewUseCase preview = new PreviewUseCase(previewSettings);
                    // The useFrontCamera flag picks the front or back lens for the binding.
                    LensSelector cameraSelector = recordVideoActivity.useFrontCamera ? LensSelector.FRONT : LensSelector.BACK;
                    preview.setSurfaceProvider(((PreviewView) recordVideoActivity.binding.previewView).getSurfaceProvider());
                    cameraProvider.c();
                    // The preview and video capture are bound together to the activity as
                    // lifecycle owner with the chosen lens.
                    cameraProvider.a(recordVideoActivity, cameraSelector, preview, recordVideoActivity.videoCapture);
                    return;
                } catch (ExecutionException e) {
                    error = e;
                } catch (InterruptedException e) {
                    error = e;
                }

                // Only the exception message is logged, not the stack trace.
                Log.e("VideoCaptureActivity",
                        TextBuilder.builder("Failed to initialize Camera: ").append(error.getMessage()).toString());
                return;
            }
        }
    }
}
