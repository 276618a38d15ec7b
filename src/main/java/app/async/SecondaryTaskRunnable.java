package app.async;

import android.app.Activity;
import android.hardware.camera2.CameraCaptureSession;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.widget.ImageView;

import com.google.common.collect.m0_2;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;

import java.io.File;
import java.util.concurrent.Executor;

import app.enhance.EnhanceHistoryAdapter;
import selreren.AiSelreRenFragment;
import l0.c1_2;

/**
 * Same dispatch as UiTaskRunnable with two payload values, but the constructor takes taskId last.
 * Any taskId above 5 goes to default, which expects an AiSelreRenFragment, a Uri and a
 * LocalPictureVideoResult.
 */
public final class SecondaryTaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object first;
    public final Object second;

    public SecondaryTaskRunnable(Object target, Object first, Object second, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                c0.g_2.c_2 callbackWrapper = (c0.g_2.c_2) target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) first;
                Surface surface = (Surface) second;
                c0.b_2.a(callbackWrapper.a, cameraCaptureSession, surface);
                return;
            }

            case 1: {
                c1_2 observable = (c1_2) target;
                c1_2.a_2 oldObserver = (c1_2.a_2) first;
                c1_2.a_2 newObserver = (c1_2.a_2) second;
                // The old observer, when present, is removed before the new one is added; passing
                // the same observer twice re-registers it.
                if (oldObserver != null) {
                    observable.a_6.i(oldObserver);
                }
                observable.a_6.f(newObserver);
                return;
            }

            case 2: {
                b1.l_2 owner = (b1.l_2) target;
                b1.g_2.a_2 observer = (b1.g_2.a_2) first;
                Executor executor = (Executor) second;
                owner.g.a(observer, executor);
                return;
            }

            case 3: {
                m2.e0_2 collector = (m2.e0_2) target;
                com.google.common.collect.r_2.a_2 queueBuilder = (com.google.common.collect.r_2.a_2) first;
                t2.t_2.a_2 readingPeriod = (t2.t_2.a_2) second;
                n2.q_2 queueOwner = collector.c;
                m0_2 queue = queueBuilder.d();
                n2.q_2.a_2 queueTracker = queueOwner.c;
                androidx.media3.common.p_2 player = queueOwner.f;
                // These getClass() calls throw NullPointerException early on a null player or
                // tracker.
                player.getClass();
                queueTracker.getClass();
                queueTracker.b = com.google.common.collect.r_2.j(queue);
                // With an empty queue, e and f keep their earlier values.
                if (!queue.isEmpty()) {
                    queueTracker.e = (t2.t_2.a_2) queue.get(0);
                    readingPeriod.getClass();
                    queueTracker.f = readingPeriod;
                }
                // d is built once and reused on later runs.
                if (queueTracker.d == null) {
                    queueTracker.d = n2.q_2.a_2.b(player, queueTracker.b, queueTracker.e, queueTracker.a);
                }
                queueTracker.d(player.E());
                return;
            }

            case 4: {
                Activity activity = (Activity) target;
                String str = (String) first;
                PopDeleteRemind.ConfirmListener confirmListener = (PopDeleteRemind.ConfirmListener) second;
                PopDeleteRemind popDeleteRemind = new PopDeleteRemind(activity);
                popDeleteRemind.setTitle(str);
                popDeleteRemind.listener = confirmListener;
                popDeleteRemind.showPopupWindow();
                return;
            }

            case 5: {
                EnhanceHistoryAdapter bean = (EnhanceHistoryAdapter) target;
                ImageView imageView = (ImageView) first;
                String plancoverUrl = (String) second;
                ImageLoader.loadImageWithCacheFlag(bean.context, imageView, plancoverUrl, true);
                return;
            }

            default:
                AiSelreRenFragment fragment = (AiSelreRenFragment) target;
                Uri uri = (Uri) first;
                LocalPictureVideoResult result = (LocalPictureVideoResult) second;
                // getPath() may be null, which isEmpty covers; a matching path is only logged.
                if (!TextUtils.isEmpty(uri.getPath()) && uri.getPath().equals(result.filePath)) {
                    UserManage.reportLogWithParam(fragment.hostActivity, "same_uri_and_path", "&msg=" + result.filePath);
                }
                File file = new File(result.filePath);
                // Size in MiB: 15,728,640 bytes / 1,048,576 = 15.0, above 10, so the image is
                // re-saved first. A missing file has length 0 and passes through unchanged.
                float fileSize = (file.length()) / (1024F * 1024F);
                boolean exists = file.exists();
                if (fileSize > 10) {
                    //压缩
                    String path = FileUtils.saveBitmapToDir(result.filePath, "ai_pic_enhance");
                    // filePath is replaced so compressImage below works on the re-saved copy.
                    result.filePath = path;
                    file = new File(path);
                    file.length();
                }
                fragment.compressImage(result.filePath);
        }
    }
}
