package callback;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libimgvideo.ui.fragment.ImgVideoSingleFragment;

/**
 * The system photo picker's result for the single-image page (kind 14): the picked picture
 * replaces any selected history and goes into the upload slot, as an in-app pick does.
 */
public final class PickResultCallback implements ActivityResultCallback<Uri> {
    public final ImgVideoSingleFragment fragment;

    public PickResultCallback(int kind, ImgVideoSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Uri uri) {
        // A cancelled pick gives no uri and changes nothing.
        if (uri == null) {
            return;
        }
        String path = FileUtils.getFilePathByUri(uri);
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(fragment.activity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        if (fragment.hasSelectedHistory()) {
            fragment.selectedHistory = null;
        }
        fragment.picAttribute.originalLeftPicMD5 = FileUtils.computeMd5(path);
        fragment.imagePath = path;
        fragment.switchUploadState(1);
        fragment.loadPreview(path);
    }
}
