package androidx.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.content.ContextCompat;
import androidx.core.os.BuildCompat;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.capture.CaptureSession;
import app.dispatch.ArgsHolder;
import app.dispatch.WindowCallbackHelper;

import audio.AudioRecorder;
import audio.AudioSource;
import audio.PreviewLoadTask;

import camera.ClosableStream;
import androidx.camera.core.Logger;
import camera.ReleasableResource;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieTask;
import com.google.android.material.search.SearchView;
import com.privatro.libaiperson.ui.DallaVoPlayActivity;
import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;
import com.belmevel.quatetor.manage.MixVideoTaskManager;
import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;
import com.belmevel.quatetor.ui.AiPicExampleDetailActivity;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.baselib.entities.TaskEntity;

import decoding.StreamDecoder;

import host.AiBoxHostFragment;

import listeners.ListenerHolder;

import app.enums.SwitchMapHelper;

import media.AudioController;

import notification.Notifier;

import app.video.ResourceHolder;

import tasks.CancellableTask;

import utils.LogUtil;
import utils.StreamUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs one of several deferred actions, selected by {@link #a}, on the object held in {@link #b}.
 */
public final class k_2 implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int a;
    /** The object the selected action works on. */
    public final Object b;

    /**
     * Stores the selector and its target. run() casts b to the type the selected action expects,
     * so a mismatched pair fails with a ClassCastException only when the action runs.
     */
    public k_2(int id, Object target) {
        a = id;
        b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LocaleListCompat localeList;
        int id = this.a;
        Object localeManager = null;
        // Any id without its own case reaches the default branch, which casts b to
        // AiScriptAnswerActivity. That includes 20 and anything above 28.
        switch (id) {
            case 0:
                l_2.a((l_2) this.b);
                return;
            case 1:
                Context context = (Context) this.b;
                // The locale sync runs only on API 33 and up. On older releases only the flag at
                // the end of this case is set.
                if (Build.VERSION.SDK_INT >= 33) {
                    PackageManager packageManager = context.getPackageManager();
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // 1 is the enabled component state. Once the service component has been
                    // enabled, later runs skip the whole sync, so it happens at most once while
                    // that state persists.
                    if (packageManager.getComponentEnabledSetting(componentName) != 1) {
                        if (BuildCompat.isAtLeastT()) {
                            // Walks the weak delegate references. Cleared references and delegates
                            // without a context are skipped. The first delegate with a context
                            // supplies the "locale" system service. If none is found,
                            // localeManager stays null and the empty list is used.
                            Iterator<WeakReference<androidx.appcompat.app.g_2>> it = androidx.appcompat.app.g_2.g.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    androidx.appcompat.app.g_2 delegate = it.next().get();
                                    if (delegate != null) {
                                        Context delegateContext = delegate.f();
                                        if (delegateContext != null) {
                                            localeManager = delegateContext.getSystemService("locale");
                                        } else {
                                            continue;
                                        }
                                    } else {
                                        continue;
                                    }
                                }
                                if (localeManager != null) {
                                    // The list comes from b_2.a applied to the locale service that
                                    // was found.
                                    localeList = LocaleListCompat.wrap(androidx.appcompat.app.g_2.b_2.a(localeManager));
                                    break;
                                }
                                localeList = LocaleListCompat.getEmptyLocaleList();
                                break;
                            }
                        } else {
                            // Without the T check, the static c is used instead, and null counts
                            // as an empty list.
                            LocaleListCompat localeListCompat = androidx.appcompat.app.g_2.c;
                            if (localeListCompat == null) {
                                localeListCompat = LocaleListCompat.getEmptyLocaleList();
                            }
                            localeList = localeListCompat;
                        }
                        // Stored locales from q_2.b are pushed into the framework locale service
                        // only when no locales are set there. An existing setting is never
                        // overwritten. A null service skips the push, but the component still gets
                        // enabled.
                        if (localeList.isEmpty()) {
                            String storedLocales = androidx.appcompat.app.q_2.b(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                androidx.appcompat.app.g_2.b_2.b(systemService, androidx.appcompat.app.g_2.a_2.a(storedLocales));
                            }
                        }
                        // Enables the component with flag 1, which keeps the app process running,
                        // and marks the sync as done.
                        packageManager.setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every path of this case, including older releases and an already-enabled
                // component.
                androidx.appcompat.app.g_2.f = true;
                return;
            case 2:
                ((Toolbar) this.b).invalidateMenu();
                return;
            case 3:
                ListenerHolder listenerHolder = (ListenerHolder) this.b;
                ArgsHolder.holders.remove(listenerHolder);
                return;
            case 4:
                WindowCallbackHelper.handle((WindowCallbackHelper) this.b);
                return;
            case 5:
                ((androidx.camera.core.e_2) this.b).a();
                return;
            case 6:
                ((ReleasableResource) this.b).release();
                return;
            case 7:
                ((CancellableTask) this.b).cancel();
                return;
            case 8:
                ((ClosableStream) this.b).close();
                return;
            case 9:
                CaptureSession captureSession = (CaptureSession) this.b;
                // A released session is never restarted. Running this after release does nothing.
                if (!captureSession.released) {
                    captureSession.start();
                    return;
                }
                return;
            case 10:
                ((AudioController) this.b).reset();
                return;
            case 11:
                AudioSource audioSource = (AudioSource) this.b;
                // Only mapped ordinal 1 changes state and notifies. Ordinal 2 means released and
                // only logs. Every other state is ignored.
                int stateIndex = SwitchMapHelper.ordinal(audioSource.state);
                if (stateIndex == 1) {
                    audioSource.setState(1);
                    audioSource.notifyStateChanged();
                    return;
                } else if (stateIndex != 2) {
                    return;
                } else {
                    Logger.e("AudioSource", "AudioSource is released. Calling stop() is a no-op.");
                    return;
                }
            case 12:
                AudioRecorder audioRecorder = (AudioRecorder) this.b;
                // The running flag is cleared before the source is released. The callback and
                // pending entries are reset under the recorder's lock, so code holding that lock
                // sees both changes together.
                audioRecorder.running.set(false);
                audioRecorder.source.release();
                synchronized (audioRecorder.lock) {
                    audioRecorder.callback = null;
                    audioRecorder.pending.clear();
                }
                return;
            case 13:
                ((ResourceHolder) this.b).getClass();
                return;
            case 14:
                Carousel carousel = (Carousel) this.b;
                // The duration is applied before either branch, so the transition uses C.
                carousel.p.setTransitionDuration(carousel.C);
                // While B is below o the target state is u, otherwise v.
                if (carousel.B < carousel.o) {
                    MotionLayout motionLayout = carousel.p;
                    int targetState = carousel.u;
                    int duration = carousel.C;
                    // A detached layout cannot transition yet. The target is kept in H0.d, which
                    // is created on first need, and the duration is not kept there.
                    if (!motionLayout.isAttachedToWindow()) {
                        if (motionLayout.H0 == null) {
                            motionLayout.H0 = motionLayout.new g_2();
                        }
                        motionLayout.H0.d = targetState;
                        return;
                    }
                    motionLayout.B(targetState, duration);
                    return;
                }
                MotionLayout motionLayout2 = carousel.p;
                int targetState2 = carousel.v;
                int duration2 = carousel.C;
                if (!motionLayout2.isAttachedToWindow()) {
                    if (motionLayout2.H0 == null) {
                        motionLayout2.H0 = motionLayout2.new g_2();
                    }
                    motionLayout2.H0.d = targetState2;
                    return;
                }
                motionLayout2.B(targetState2, duration2);
                return;
            case 15:
                ((androidx.emoji2.text.k_2.b_2) this.b).c();
                return;
            case 16:
                ((AiBoxHostFragment) this.b).update();
                return;
            case 17:
                ((StreamDecoder) this.b).stop();
                return;
            case 18:
                StreamUtils.closeQuietly((InputStream) this.b);
                return;
            case 19:
                LottieTask lottieTask = (LottieTask) this.b;
                // Nothing happens until the task holds a result.
                LottieResult lottieResult = lottieTask.d;
                if (lottieResult != null) {
                    int index = 0;
                    Object value = lottieResult.a;
                    if (value != null) {
                        // Listeners are copied under the task's lock, so the loop works on a
                        // snapshot even if the list changes. The callbacks themselves run while
                        // the lock is held.
                        synchronized (lottieTask) {
                            Iterator it2 = new ArrayList(lottieTask.a).iterator();
                            while (it2.hasNext()) {
                                ((LottieListener) it2.next()).onResult(value);
                            }
                        }
                        return;
                    }
                    // A result with a null value is delivered as a failure, using the stored
                    // throwable.
                    Throwable exception = lottieResult.b;
                    synchronized (lottieTask) {
                        ArrayList failureListeners = new ArrayList(lottieTask.b);
                        // With no failure listeners the error is only logged, never thrown.
                        if (failureListeners.isEmpty()) {
                            LogUtil.warning("Lottie encountered an error but no failure listener was added:", exception);
                            return;
                        }
                        int size = failureListeners.size();
                        while (index < size) {
                            Object listener = failureListeners.get(index);
                            index++;
                            ((LottieListener) listener).onResult(exception);
                        }
                        return;
                    }
                } else {
                    return;
                }
            case 21:
                View view = (View) this.b;
                view.requestFocus();
                // Focus is requested first. The posted task runs on a later pass of the view's
                // message queue.
                view.post(new PreviewLoadTask(2, view, false));
                return;
            case 22:
                ((Notifier) this.b).complete(true);
                return;
            case 23:
                SearchView searchView = (SearchView) this.b;
                // 8 is the view-focused accessibility event. It is sent only when focus was
                // actually gained.
                if (searchView.j.requestFocus()) {
                    searchView.j.sendAccessibilityEvent(8);
                }
                View editText = searchView.j;
                // When z is set and an insets controller exists, the IME is shown through it.
                // Otherwise InputMethodManager is used with flag 1, which requests an implicit
                // show.
                if (searchView.z) {
                    WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(editText);
                    if (windowInsetsController != null) {
                        windowInsetsController.show(WindowInsetsCompat.Type.ime());
                        return;
                    }
                }
                ContextCompat.getSystemService(editText.getContext(), InputMethodManager.class).showSoftInput(editText, 1);
                return;
            case 24:
                View progressLayout = ((DallaVoPlayActivity) this.b).fastProgressLayout;
                if (progressLayout != null) {
                    // 8 is View.GONE. A null layout is left alone.
                    progressLayout.setVisibility(8);
                    return;
                }
                return;
            case 25:
                ((CalnoVikPlayActivity) this.b).downloadFailedView.setVisibility(8);
                return;
            case 26:
                MixVideoTaskManager.pollSchedule((TaskEntity) this.b);
                return;
            case 27:
                AiInspirationBannerVideoV2Activity aiInspirationBannerVideoV2Activity = (AiInspirationBannerVideoV2Activity) this.b;
                // The message depends on single-picture mode. Duration 0 is a short toast.
                Toast.makeText(aiInspirationBannerVideoV2Activity, aiInspirationBannerVideoV2Activity.isSinglePicMode() ? "当前图拼尺寸不正确，请更换图片后再次生成" : "当前图片尺寸不正确，双图模式请选择尺寸为竖版的图片", 0).show();
                return;
            case 28:
                AiPicExampleDetailActivity aiPicExampleDetailActivity = (AiPicExampleDetailActivity) this.b;
                aiPicExampleDetailActivity.getClass();
                Toast.makeText(aiPicExampleDetailActivity, "图片内容违规，不进行展示", 0).show();
                return;
            default:
                AiScriptAnswerActivity aiScriptAnswerActivity = (AiScriptAnswerActivity) this.b;
                // Scrolling is deferred by 300 ms, posted on the scroll view.
                aiScriptAnswerActivity.scrollView.postDelayed(aiScriptAnswerActivity.new ScrollToBottomTask(), 300L);
                return;
        }
    }
}
