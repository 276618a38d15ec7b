/*
 * Each case casts `target` and `payload` to the types that case handles and runs one camera,
 * capture or media step. Camera cases report or change which use case ids a download task's attach
 * state holds, and close or reopen the session and device to match. Other cases forward a ready
 * capture session, deliver a future's value or error, or register an effect's output surface with
 * a renderer. They also drop tasks or callbacks from their lists, refresh a stream period's
 * duration and seekability, or tell a renderer it was enabled. Two helpers refresh a material tab
 * and toggle a widget's "more" view.
 */
package app.dispatch;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;
import android.widget.LinearLayout;
import androidx.core.util.Preconditions;
import com.belmevel.baselib.ui.AiZaltaRelRestoreActivity$RestoreCallback;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class TaskRunnableLeftOut {
    /**
     * Each case reads only the two casts it declares, and `break` ends the switch, so no case
     * falls into the next.
     */
    final void leftOut(Object target, Object argument) {
/*
                  LastVideoSetEntity.class,
                  com.belmevel.baselib.utils.VideoSetPrefs.getLastVideoSet());
*/
/*
          PopFrameCreateDynamicDescribe$DescribeCallback callback =
*/
/*
          callback.this$0.refreshContent();
*/
/*
                LastVideoSetEntity.class,
                com.belmevel.baselib.utils.VideoSetPrefs.getLastVideoSet());
*/
/*
          IncantationFragment$IncantationResult callback = (IncantationFragment$IncantationResult) target;
*/
/*
          IncantationFragment fragment = callback.this$0;
*/
/*
          AiZaltaRelRestoreActivity$RestoreCallback callback = (AiZaltaRelRestoreActivity$RestoreCallback) target;
*/
/*
          AiZaltaRelRestoreActivity restoreActivity = callback.val$a;
          restoreActivity.onRestoreResult(url);
*/
        switch (0) {
      // Completes with whether the task's repeating session id is still attached. A null repeating
      // session completes with false before the attach state is queried.
      case 0:
        {
          DownloadTask downloadTask = (DownloadTask) target;
          futures.FutureAdapter.Completer completer = (futures.FutureAdapter.Completer) payload;

          RepeatingSession builder = downloadTask.repeatingSession;
          if (builder == null) {
            completer.set(false);
            break;
          }
          String id = DownloadTask.getRepeatingId(builder);
          boolean present = downloadTask.attachState.isAttached(id);
          completer.set(present);
          break;
        }
      // Only ids the attach state currently holds are removed and logged. For a list of two use
      // cases where just one video capture is attached, one id is removed, the flag becomes true,
      // and the log reads "Use cases [id] now DETACHED for camera".
      case 1:
        {
          DownloadTask downloadTask = (DownloadTask) target;
          List<DownloadTask.UseCaseInfo> useCases = (List<DownloadTask.UseCaseInfo>) payload;
          List<String> useCasesToRemove = new ArrayList<>();
          boolean isVideoCaptureToBeRemoved = false;
          for (DownloadTask.UseCaseInfo useCase : useCases) {
            if (downloadTask.attachState.isAttached(useCase.getId())) {
              downloadTask.attachState.attachInfo.remove(useCase.getId());
              useCasesToRemove.add(useCase.getId());
              if (useCase.getType() == core.VideoCaptureUseCase.class) {
                isVideoCaptureToBeRemoved = true;
              }
            }
          }
          // When none of the listed use cases was attached, the case ends here without touching
          // session, control or device state.
          if (useCasesToRemove.isEmpty()) {
            break;
          }
          downloadTask.debugLog("Use cases [" + TextUtils.join(", ", useCasesToRemove) + "] now DETACHED"
              + " for camera",
              null);
          if (isVideoCaptureToBeRemoved) {
            downloadTask.cameraControl.zslControl.getClass();
          }
          // The attach state is refreshed before the active and attached sets are checked, so both
          // checks see the state after the removals above.
          downloadTask.updateAttachState();
          // No active configs turns focus control off. Otherwise the session config is rebuilt
          // from the configs that remain.
          if (downloadTask.attachState.getActiveConfigs().isEmpty()) {
            downloadTask.cameraControl.focusControl.active = false;
          } else {
            downloadTask.updateSessionConfig();
          }
          // With nothing attached, requests are cancelled, the control goes inactive and a new
          // capture session replaces the old one before the device is closed according to the
          // current state.
          if (downloadTask.attachState.getAttachedConfigs().isEmpty()) {
            downloadTask.cameraControl.cancelRequests();
            downloadTask.updateZslConfig();
            downloadTask.cameraControl.setActive(false);
            downloadTask.captureSession =
                downloadTask.newCaptureSession();
            downloadTask.debugLog("Closing camera.", null);
            switch (states.StateOrdinal.of(downloadTask.state)) {
              // No device may be open here, and the state stays 1.
              case 1:
                Preconditions.checkState(downloadTask.cameraDevice == null);
                downloadTask.setState(1);
                break;
              // The pending reopen is cancelled and the state set to 6. The device is closed only
              // when that cancel returned true, after checking that the task reports closed.
              case 2:
              case 6:
                boolean closed = downloadTask.reopenTask.cancel();
                downloadTask.setState(6);
                if (closed) {
                  Preconditions.checkState(downloadTask.isClosed());
                  downloadTask.closeDevice();
                }
                break;
              case 3:
              case 4:
                downloadTask.setState(6);
                downloadTask.finishClose();
                break;
              // Other states are only logged, and the device is left as it is.
              default:
                downloadTask.debugLog("close() ignored due to being in state: "
                        + android.support.v4.media.AppHelper.n(downloadTask.state),
                    null);
                break;
            }
          } else {
            // Some use cases remain attached, so the session is reset and reopened only while the
            // state is 4.
            downloadTask.resetSession();
            downloadTask.updateZslConfig();
            if (downloadTask.state == 4) {
              downloadTask.openSession();
            }
          }
          break;
        }
      // Tells the wrapped state callback that the session is ready.
      case 2:
        {
          capture.StateCallbacks.Adapter executor = (capture.StateCallbacks.Adapter) target;
          CameraCaptureSession session = (CameraCaptureSession) payload;
          capture.SessionCallbackCompat.dispatchReady(executor.callback, session);
          break;
        }
      // The queued task is dropped from the queue's pending collection.
      case 4:
        {
          tasks.TaskQueue task = (tasks.TaskQueue) target;
          tasks.QueuedTask t = (tasks.QueuedTask) payload;
          task.pending.remove(t);
          break;
        }
      case 5:
        {
          camerabase.FixedValueSource coroutine = (camerabase.FixedValueSource) target;
          camerabase.ValueSource.Observer callback = (camerabase.ValueSource.Observer) payload;
          try {
            // lets the catch below name the checked exceptions of the value lookup
            if (false) {
              throw (ExecutionException) null;
            }
            if (false) {
              throw (InterruptedException) null;
            }
            // Reading the future's value may fail. Either exception goes to `onError` instead of
            // `onNewValue`, so the observer gets exactly one of the two calls.
            callback.onNewValue(coroutine.valueFuture.value);
          } catch (ExecutionException | InterruptedException e) {
            callback.onError(e);
          }
          break;
        }
      case 6:
        {
          effects.SurfaceEffect trimUseCase =
              (effects.SurfaceEffect) target;
          core.SurfaceOutput surfaceSet = (core.SurfaceOutput) payload;
          // The output's surface is obtained on the effect's executor, with a listener that is
          // given both the effect and the output.
          Surface surface =
              surfaceSet.getSurface(
                  trimUseCase.executor,
                  new effects.SurfaceReleaseListener(trimUseCase, surfaceSet));
          effects.GlRenderer videoOutput =
              trimUseCase.renderer;
          // The renderer must be initialized and called on its own thread before its surface map
          // is changed.
          videoOutput.checkInitialized(true);
          videoOutput.checkThread();
          // A surface already in the map keeps its entry. A new one is added with `NO_OUTPUT`.
          if (!videoOutput.surfaces.containsKey(surface)) {
            videoOutput.surfaces.put(surface, effects.GlRenderer.NO_OUTPUT);
          }
          trimUseCase.outputSurfaces.put(surfaceSet, surface);
          break;
        }
      case 7:
        {
          // The session is removed from both the capture callbacks and the state callbacks of the
          // builder.
          recording.RecordingSession transcodeTask = (recording.RecordingSession) target;
          camerabase.SessionSettings.BaseBuilder completer = (camerabase.SessionSettings.Builder) payload;
          completer.captureSettings.callbacks.remove(transcodeTask);
          completer.stateCallbacks.remove(transcodeTask);
          break;
        }
      case 8:
        {
          listeners.ListenerHub.Entry registry =
              (listeners.ListenerHub.Entry) target;
          events.EventCallback metadata =
              (events.EventCallback) payload;
          // Unregisters this callback from the hub entry.
          registry.registered.remove(metadata);
          break;
        }
      case 9:
        {
          audio.AudioTrackRenderer.AudioEvents audioEvents =
              (audio.AudioTrackRenderer.AudioEvents) target;
          decoder.DecoderStats snapshotOptions = (decoder.DecoderStats) payload;
          audio.AudioTrackRenderer renderer = audioEvents.renderer;
          int sdkInt = media.MediaUtil.sdkVersion;
          // The renderer is told audio was enabled, with the decoder stats passed along.
          renderer.onAudioEnabled(snapshotOptions);
          break;
        }
      case 10:
        {
          progressive.StreamPeriod period = (progressive.StreamPeriod) target;
          seek.SeekPoints mediaSource = (seek.SeekPoints) payload;
          // When metadata headers are present, the period uses an unseekable seek map carrying
          // -9223372036854775807L instead of the given one. The duration is still taken from the
          // given seek points.
          period.seekPoints =
              period.metadataHeaders != null
                  ? new seek.SeekPoints.Unseekable(-9223372036854775807L)
                  : mediaSource;
          period.durationUs = mediaSource.getDurationUs();
          // Live only when the length is -1 and the duration equals -9223372036854775807L. For
          // example, length -1 with that duration gives isLive true and dataType 7, while any
          // known length gives dataType 1.
          period.isLive =
              period.length == -1L && mediaSource.getDurationUs() == -9223372036854775807L;
          period.dataType = period.isLive ? 7 : 1;
          progressive.StreamPeriod.Listener listener = period.listener;
          long durationUs = period.durationUs;
          boolean isSeekable = mediaSource.isSeekable();
          boolean isDynamic = period.isLive;
          ((progressive.StreamSource) listener)
              .onInfoRefreshed(durationUs, isSeekable, isDynamic);
          // Prepare finishes once. A period already prepared only reports the refreshed info.
          if (period.prepared) {
            break;
          }
          period.finishPrepare();
          break;
        }
      case 11:
        {
          extractor.StubExtractor stub =
              (extractor.StubExtractor) target;

          throw null;
        }
      case 12:
        {
          video.VideoTrackRenderer.VideoEvents videoEvents =
              (video.VideoTrackRenderer.VideoEvents) target;
          decoder.DecoderStats snapshotOptions = (decoder.DecoderStats) payload;
          video.VideoTrackRenderer renderer = videoEvents.renderer;
          int sdkInt = media.MediaUtil.sdkVersion;
          // Same as the audio case: the video renderer is told it was enabled, with the stats.
          renderer.onVideoEnabled(snapshotOptions);
          break;
        }
        }
    }
    // case 20: tab.e = tabView; tab.b(); became tab.setCustomView(tabView) (b() is its view update)
    final void tabUpdate(com.google.android.material.tabs.TabLayout.Tab tab) {
              tab.b();
    }
    // case 20: the widget of this version has no "more" view
    final void moreView(QuateTorMixVideoStyleWidget widget, java.util.List subTagList) {
              // The "more" view shows only above four sub tags. Five tags make it visible, four or
              // fewer hide it.
              if (subTagList.size() > 4) {
                widget.moreView.setVisibility(View.VISIBLE);
              } else {
                widget.moreView.setVisibility(View.GONE);
              }
    }
}
