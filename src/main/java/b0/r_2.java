package b0;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.FileUtils;
import com.privatro.libaiperson.DallaVoMakeActivity;

import java.io.File;

/** AI-person screen, trial mode (kind 12): after the gallery, the stored test video becomes a figure. */
public final class r_2 implements ActivityResultCallback<ActivityResult> {
    public final DallaVoMakeActivity activity;

    public r_2(int kind, DallaVoMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.showLoading();
        String avatarVideoPath = UserManage.getUserBean().dallaVoFuncTestCharVideoPath;
        // This needs a previously stored function-test video path.
        if (TextUtils.isEmpty(avatarVideoPath)) {
            Toast.makeText(activity, "请初始化口播视频调试", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap firstFrame = VideoManager.getInstance().getFirstFrame(avatarVideoPath);
        String imagePath = FileUtils.getQuatetorDir(activity, "ai_person") + File.separator + "img_func_test.png";
        if (firstFrame != null) {
            FileUtils.saveBitmapPngAsync(firstFrame, new androidx.camera.lifecycle.c_2(avatarVideoPath, 4, activity), imagePath);
        }
        activity.hideLoading();
    }
}
