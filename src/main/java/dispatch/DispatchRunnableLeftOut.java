package dispatch;

/** Lines moved out of the class of the same name: cases that only served library internals (camera
 * sessions and capture, encoder futures, preview surfaces, font callbacks, strict mode, work
 * scheduling) or paths nothing starts (tags 15, 23 and 28). Nothing calls this; it stays out of the build. */
final class DispatchRunnableLeftOut {
/*
import capture.CaptureCallbackHolder;
import capture.CaptureCompleter;
import capture.ImageCaptureHolder;
import config.WorkConfig;
import core.CaptureSession;
import androidx.camera.core.Logger;
import encoder.CodecBuffer;
import encoder.MediaCodecEncoder;
import future.MosaicTaskHandle;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import model.WorkItem;
import relay.Dispatcher;
import session.StateCallback;
import state.Deferred;
import state.ResultCallback;
import state.ValueSource;
import strictmode.PolicyViolation;
import strictmode.StrictModeSettings;
import task.TaskFactory;
import androidx.camera.core.impl.utils.Threads;
import work.WorkScheduler;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;
import android.util.Range;
import android.view.View;
import androidx.camera.view.PreviewView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Preconditions;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

            case 0:
                ActivityResultHandler resultHandler = (ActivityResultHandler) this.target;
                ResultCallback callback = (ResultCallback) this.argument;
                ActivityResultHandler.Registry registry = resultHandler.registry;
                // Removed from both collections, so the callback is dropped whether it was already
                // active or still waiting to be added.
                registry.listeners.remove(callback);
                registry.pendingListeners.remove(callback);
                return;
            case 1:
                ActivityResultHandler timedHandler = (ActivityResultHandler) this.target;
                TaskFactory.TaskHolder taskHolder = (TaskFactory.TaskHolder) this.argument;
                // The timestamp is read when this task runs, not when it was created.
                Dispatcher.forward(true, TaskFactory.create(new TimedTask(timedHandler, timedHandler.currentTimestamp())), taskHolder, CameraXExecutors.directExecutor());
                return;
            case 2:
                ChatHost chatHost = (ChatHost) this.target;
                ChatListAdapter adapter = (ChatListAdapter) this.argument;
                // Throws NullPointerException if the list controller has not been set yet.
                Objects.requireNonNull(chatHost.listController);
                chatHost.listController.submit(adapter);
                return;
            case 3:
                StateCallback.Wrapper wrapper = (StateCallback.Wrapper) this.target;
                CameraCaptureSession session = (CameraCaptureSession) this.argument;
                wrapper.delegate.onClosed(session);
                return;
            case 4:
                CaptureSession.Listener listener = (CaptureSession.Listener) this.target;
                CaptureSession.Request request = (CaptureSession.Request) this.argument;
                Range<Integer> range = CaptureSession.FPS_RANGE;
                listener.onComplete(request);
                return;
            case 5:
                ImageCaptureHolder imageCaptureHolder = (ImageCaptureHolder) this.target;
                androidx.camera.core.c_2 image = (androidx.camera.core.c_2) this.argument;
                CaptureCompleter captureCompleter = (CaptureCompleter) imageCaptureHolder.completer;
                // Throws unless called on the main thread.
                Threads.checkMainThread();
                boolean captureDone = false;
                if (!captureCompleter.aborted) {
                    if (captureCompleter.captureFuture.isDone()) {
                        captureDone = true;
                    }
                    // Fails with IllegalStateException while the capture future is still pending,
                    // so the final result can only follow the image itself. An aborted completer
                    // skips both the check and the callback.
                    Preconditions.checkState(captureDone, "onImageCaptured() must be called before onFinalResult()");
                    // Marked complete before the callback is queued, so the state is already final
                    // when the callback executor runs it.
                    captureCompleter.markComplete();
                    CaptureCallbackHolder captureCallbackHolder = captureCompleter.callbackHolder;
                    captureCallbackHolder.getExecutor().execute(new androidx.appcompat.app.p_2(captureCallbackHolder, 4, image));
                    return;
                }
                return;
            case 6:
                Deferred.Holder holder = (Deferred.Holder) this.target;
                Deferred.Result result = (Deferred.Result) this.argument;
                // Once the holder is inactive, the result is dropped and the completer is never
                // called.
                if (holder.active.get()) {
                    if (result.error == null) {
                        ValueSource.Completer completer = holder.completer;
                        if (result.error != null) {
                            throw new IllegalStateException("Result contains an error. Does not contain a value.");
                        }
                        completer.onValue(result.value);
                        return;
                    }
                    Preconditions.checkNotNull(result.error);
                    holder.completer.onError(result.error);
                    return;
                }
                return;
            case 8:
                MediaCodecEncoder.InputSource inputSource = (MediaCodecEncoder.InputSource) this.target;
                MosaicTaskHandle future = (MosaicTaskHandle) this.argument;
                // cancel returns false only when the future has already finished, either with a
                // buffer or through an earlier cancellation. With a buffer, the buffer itself is
                // cancelled. After a cancellation, get throws CancellationException, which is
                // caught and only logged.
                if (!future.cancel(true)) {
                    Preconditions.checkState(future.isDone());
                    try {
                        ((CodecBuffer) future.get()).cancel();
                    } catch (ExecutionException | InterruptedException | CancellationException e) {
                        Logger.e(inputSource.encoder.tag, "Unable to cancel the input buffer: " + e);
                    }
                }
                return;
            case 9:
                PreviewView.e_2 surfaceCallback = (PreviewView.e_2) this.target;
                ((SurfaceTexture) this.argument).getTimestamp();
                surfaceCallback.a();
                return;
            case 10:
                ResourcesCompat.FontCallback fontCallback = (ResourcesCompat.FontCallback) this.target;
                ResourcesCompat.FontCallback.b(fontCallback, (Typeface) this.argument);
                return;
            case 11:
                String str = (String) this.target;
                PolicyViolation violation = (PolicyViolation) this.argument;
                StrictModeSettings.PolicyHolder policy = StrictModeSettings.defaultPolicy;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(violation, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + str, violation);
                // Rethrown after logging, so the violation escapes run() on whichever thread
                // executes this task.
                throw violation;
            case 12:
                WorkScheduler.ScheduleCallback scheduleCallback = (WorkScheduler.ScheduleCallback) this.target;
                WorkItem workItem = (WorkItem) this.argument;
                // An empty synchronized block still waits for any thread holding the work item's
                // monitor to release it. Entering it also makes that thread's earlier writes to
                // the item visible here before the item is scheduled.
                synchronized (workItem) {
                }
                WorkScheduler scheduler = scheduleCallback.scheduler;
                int configValue = WorkConfig.defaultValue;
                scheduler.schedule(workItem);
                return;
            case 15:
                AiFuncTestVideoScheduleActivity funcTestScheduleActivity = (AiFuncTestVideoScheduleActivity) this.target;
                VideoScheduleBean res = (VideoScheduleBean) this.argument;
                funcTestScheduleActivity.loadingGroup.setVisibility(View.VISIBLE);
                funcTestScheduleActivity.runOnUiThread(new FuncTestResetRunnable(funcTestScheduleActivity, 0));
                List<StoryBoardImgBean> storyboardImgListResps = res.storyboardImgListResps;
                int totalStoryboardNum = res.totalStoryboardNum;
                funcTestScheduleActivity.loadClipView.bind(res);
                String videoSize = res.videoSize;
                Resources resources = funcTestScheduleActivity.getResources();
                int widthDimen = R.dimen.dp_360;
                float width = resources.getDimension(widthDimen);
                Resources heightResources = funcTestScheduleActivity.getResources();
                int heightDimen = R.dimen.dp_270;
                float height = heightResources.getDimension(heightDimen);
                // videoSize must be "width*height". Without a '*', the second index throws
                // ArrayIndexOutOfBoundsException. The ratio is width over height: "720*1280" gives
                // 0.5625 and "1920*1080" gives 1.7777778.
                String[] sizeParts = videoSize.split("\\*");
                float ratio = ((float) NetworkUtils.parseNumber(sizeParts[0])) / ((float) NetworkUtils.parseNumber(sizeParts[1]));
                // These are exact float comparisons, so only these four ratios resize the box. The
                // start is the dp_360 by dp_270 pixel size. A 9:16 video keeps the height and
                // narrows the width: a height of 540 px gives 303.75, stored as 303 after the int
                // cast. Any other ratio keeps both starting sizes.
                if (ratio == 0.5625f) {
                    width = ((float) 9) * (height / ((float) 16));
                } else if (ratio == 1.7777778f) {
                    height = ((float) 9) * (width / ((float) 16));
                } else if (ratio == 1.0f) {
                    width = height;
                } else if (ratio == 0.75f) {
                    width = ((float) 3) * (height / ((float) 4));
                }
                ViewGroup.LayoutParams layoutParams = funcTestScheduleActivity.videoView.getLayoutParams();
                layoutParams.width = (int) width;
                layoutParams.height = (int) height;
                funcTestScheduleActivity.loadClipView.setOnScrollSelectListener(funcTestScheduleActivity);
                boolean isOver = NetworkUtils.toInteger(res.isOver).intValue() == 1;
                int videoNum = res.storyboardImgListResps.size();
                // The hint names the scene being generated next, one past the finished ones, so 2
                // finished storyboards show scene 3.
                if (isOver) {
                    TextView textView = funcTestScheduleActivity.hintText;
                    Locale locale = Locale.CHINA;
                    Object[] formatArgs = new Object[1];
                    List<StoryBoardImgBean> list = storyboardImgListResps;
                    formatArgs[0] = Integer.valueOf(list.size() + 1);
                    textView.setText(String.format(locale, "第%s幕生成中", formatArgs));
                }
                // Runs after the scene hint so it overrides it once every storyboard is done. A
                // total of 0 never counts as done.
                if (totalStoryboardNum > 0 && videoNum == totalStoryboardNum) {
                    funcTestScheduleActivity.hintText.setText("视频合成中");
                }
                funcTestScheduleActivity.loadClipView.refresh();
                return;
            case 23:
                FuncTestActivity.PickCallback pickCallback = (FuncTestActivity.PickCallback) this.target;
                String currentPhotoPath = (String) this.argument;
                FuncTestActivity funcTestActivity = pickCallback.activity;
                // Flags are checked in this order, and when none is set the path is treated as the
                // double-video pick. Each branch saves the user data right after storing the path.
                if (funcTestActivity.isSingleVideoPick) {
                    funcTestActivity.showSingleVideo(currentPhotoPath);
                    UserManage.getUserData().aiSingleFuncTestVideoPath = currentPhotoPath;
                    UserManage.save();
                } else if (funcTestActivity.isDoubleVideoPick) {
                    funcTestActivity.showWordVideo(currentPhotoPath);
                    UserManage.getUserData().aiWordVideoFuncTestVideoPath = currentPhotoPath;
                    UserManage.save();
                } else if (funcTestActivity.isThirdVideoPick) {
                    funcTestActivity.showThirdVideo(currentPhotoPath);
                    UserManage.getUserData().mivoViaFuncTestVideoPath = currentPhotoPath;
                    UserManage.save();
                } else {
                    funcTestActivity.showDoubleVideo(currentPhotoPath);
                    UserManage.getUserData().aiDoubleFuncTestVideoPath = currentPhotoPath;
                    UserManage.save();
                }
                return;
import app.lifecycle.OrderCheckCallback;
            case 28:
                OrderCheckCallback orderCheckCallback = (OrderCheckCallback) this.target;
                String merchantOrderId = (String) this.argument;
                orderCheckCallback.host.orderChecker.check(merchantOrderId);
                return;
*/
}
