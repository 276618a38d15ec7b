/*
 * Runs one of three jobs on untyped objects. The jobs are showing a delete-confirm popup with a
 * title and listener, loading an image URL into an ImageView through the adapter's context, or
 * preparing a local file for the fragment's compressImage. In the last job, files over 10 MB are
 * first re-saved through FileUtils into an ai_pic_enhance directory, and the result's path is
 * swapped for the new one.
 */
package app.async;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;

import java.io.File;

import app.enhance.EnhanceHistoryAdapter;
import selreren.AiSelreRenFragment;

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
            case 4: {
                Activity activity = (Activity) target;
                String str = (String) first;
                PopDeleteRemind.ConfirmListener confirmListener = (PopDeleteRemind.ConfirmListener) second;
                PopDeleteRemind popDeleteRemind = new PopDeleteRemind(activity);
                popDeleteRemind.setTitle(str);
                // The listener is set on the field directly before showPopupWindow, so confirm
                // events from the shown popup go to it.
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
                // TextUtils.isEmpty guards against a null or empty Uri path before equals. A match
                // only sends a report; processing continues the same way either way.
                if (!TextUtils.isEmpty(uri.getPath()) && uri.getPath().equals(result.filePath)) {
                    UserManage.reportLogWithParam(fragment.activity, "same_uri_and_path", "&msg=" + result.filePath);
                }
                File file = new File(result.filePath);
                // Bytes to megabytes: a 15,728,640-byte file gives 15.0 and takes the branch
                // below, while 5,242,880 bytes gives 5.0 and keeps its path. A missing file
                // reports length 0 and never takes it.
                float fileSize = (file.length()) / (1024F * 1024F);
                boolean exists = file.exists();
                if (fileSize > 10) {
                    //压缩
                    String path = FileUtils.saveBitmapToDir(result.filePath, "ai_pic_enhance");
                    // The new path is written back into the shared result object, so compressImage
                    // below and any other holder of this result see the re-saved file.
                    result.filePath = path;
                    file = new File(path);
                    file.length();
                }
                // Reached on every default-branch run, with either the original path or the
                // re-saved one.
                fragment.compressImage(result.filePath);
        }
    }
}
