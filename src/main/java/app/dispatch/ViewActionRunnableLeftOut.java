/*
 * Each case casts `target` to one type and runs a single step on it. The steps finish a session
 * result, unregister every adapter in a set, cancel tasks, fail a snapshot future, or release
 * capture and resource holders. Others start an audio recorder, attach a preview surface callback,
 * report a player release, refresh player controls or write the app's compiled profile. Every case
 * returns right after its step, so no case falls through.
 */
package app.dispatch;

import app.record.ControllerTask;
import app.record.RecordController;
import android.content.Context;
import android.util.Range;
import androidx.media3.ui.PlayerControlView;
import androidx.profileinstaller.ProfileInstaller;
import com.google.android.material.search.SearchView;
import com.belmevel.quatetor.ui.VideoDeleteHolder;
import app.audio.AudioRecorder;
import app.audio.AudioSource;
import app.callback.CallbackFuture;
import app.capture.CaptureTask;
import app.completion.Canceller;
import app.core.Holder;
import app.core.ListenerHolder;
import app.future.FutureUtils;
import app.player.Player;
import app.tasks.CancellableTask;
import app.user.UserStore;
import app.video.PreviewCallback;
import app.video.Previewer;
import app.video.ResourceHolder;
import java.util.Iterator;
import java.util.LinkedHashSet;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class ViewActionRunnableLeftOut {
    final void leftOut(Object target, Object argument) {
                    UserStore store = UserManage.store;
                VideoDeleteHolder holder = (VideoDeleteHolder) target;
        switch (0) {
            case 0:
                ((SessionState.Result)target).finish();
                return;
            case 1:
                // Each adapter in the set unregisters itself from the registry it returns.
                LinkedHashSet<ChatListAdapter> checkedUsers = (LinkedHashSet)target;
                int online = ChatCache.Defaults.onlineCount;

                Iterator iterator = ((Iterable)checkedUsers).iterator();
                while (iterator.hasNext()) {
                    ChatListAdapter adapter = (ChatListAdapter)iterator.next();
                    adapter.getRegistry().unregister(adapter);
                }

                return;
            case 3:
                // The pending reference is cleared before `cancel()` runs.
                CancellableTask task = (CancellableTask)target;
                task.pending = null;
                task.cancel();
                return;
            // The owner is finished only while its state is 4. In any other state this case does
            // nothing.
            case 4:
                DownloadTask.Listener listener = (DownloadTask.Listener)(Holder.Base)target;
                if (listener.owner.state == 4) {
                    listener.owner.finish();
                }
                return;
            case 5:
                ((CallbackFuture.Handle)target).fail(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                return;
            case 6:
                ((CaptureTask)target).release();
                return;
            case 7:
                ((ListenerHolder)target).clear();
                return;
            case 8:
                // The `getAndSet(true)` flag lets `onStarted()` run only for the call that first
                // flips it. An `AudioException` is rethrown unchecked.
                AudioRecorder recorder = (AudioRecorder)target;

                try {
                    recorder.thread.start();
                    if (!recorder.started.getAndSet(true)) {
                        recorder.onStarted();
                    }

                    return;
                } catch (AudioSource.AudioException e) {
                    throw new RuntimeException(e);
                }
            case 9:
                Previewer previewer = (Previewer)target;
                Range<Long> range = Previewer.DEFAULT_RANGE;
                // The callback on the surface future runs on the previewer's executor.
                FutureUtils.addCallback(previewer.getSurface(), new PreviewCallback(previewer), previewer.executor);
                return;
            case 10:
                ((ResourceHolder)target).release();
                return;
            case 11:
                ((Canceller)target).cancel(null);
                return;
            case 12:
                Player player = (Player)target;
                // Release callbacks fire only while the player is not yet marked released.
                if (!player.released) {
                    player.callbacks.onReleased(player);
                }
                return;
            case 13:
                // The controls' refresh; show() brings them up to date (progress included).
                PlayerControlView controlView = (PlayerControlView)target;
                controlView.show();
                return;
            case 14:
                // `Runnable::run` runs the installer's diagnostic callbacks on the calling thread.
                // The final false leaves the write unforced.
                ProfileInstaller.writeProfile((Context)target, Runnable::run, ProfileInstaller.EMPTY_DIAGNOSTICS, false);
                return;
            case 16:
                ((SearchView)target).i();
                return;
        }
    }
}
