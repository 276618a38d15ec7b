/*
 * Handles the end of a file write for one picture entity, always switching to the activity's UI
 * thread first. A non-empty path is stored on the entity, and fetchImage is called. A null or
 * empty path shows a toast. It then clears whichever of the three slots held the entity's current
 * path, and refreshes the image views.
 */
package action;

import android.text.TextUtils;
import android.widget.Toast;

import com.belmevel.libimgvideo.entities.ImgCheckEntity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.quatetor.ui.AiViDuImgVideoActivity;

/**
 * Download listener of the picture-to-video screen (action 5): the downloaded file replaces the
 * remote picture and the next remote one is fetched; a failed download clears that picture.
 */
public final class TextSwitchAction implements FileUtils.OnFileWrittenListener {
    public final AiViDuImgVideoActivity activity;
    public final int action;
    public final ImgCheckEntity entity;

    public TextSwitchAction(AiViDuImgVideoActivity activity, int action, ImgCheckEntity entity) {
        this.activity = activity;
        this.action = action;
        this.entity = entity;
    }

    @Override
    public void onFileWritten(String path) {
        // Everything below changes views or activity fields, so it runs on the UI thread, whatever
        // thread reported the write.
        activity.runOnUiThread(() -> {
            if (!TextUtils.isEmpty(path)) {
                entity.imgPath = path;
                activity.fetchImage();
                return;
            }
            Toast.makeText(activity, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
            // Each slot is checked on its own, so if two slots hold the same path, both are reset
            // to the empty path and the no-selection image.
            if (entity.imgPath.equals(activity.leftImagePath)) {
                activity.leftImagePath = "";
                activity.binding.ivLeft.setImageResource(AiViDuImgVideoActivity.NO_SELECTION);
            }
            if (entity.imgPath.equals(activity.middleImagePath)) {
                activity.middleImagePath = "";
                activity.binding.ivMiddle.setImageResource(AiViDuImgVideoActivity.NO_SELECTION);
            }
            if (entity.imgPath.equals(activity.rightImagePath)) {
                activity.rightImagePath = "";
                activity.binding.ivRight.setImageResource(AiViDuImgVideoActivity.NO_SELECTION);
            }
            activity.refreshImageViews();
        });
    }
}
