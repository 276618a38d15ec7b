/*
 * Handles the file-written callback for the singing photo; only type 9 acts, with target as the
 * make activity. An empty path means compression failed, so loading is hidden and a toast shown.
 * Otherwise the saved path starts a make task.
 */
package app.dispatch;

import android.text.TextUtils;
import android.widget.Toast;

import com.belmevel.baselib.entities.CalnoVikSelfMode;
import com.belmevel.baselib.manager.UserManage;
import com.privatro.libaipicsing.CalnoVikMakeActivity;
import com.privatro.libaipicsing.entities.CalnoVikMkSameEntity;

import com.belmevel.baselib.utils.FileUtils;

/** File-written step; case 9: the compressed singing photo is saved, so the make task is sent. */
public final class CalnoVikPhotoSavedListener implements FileUtils.OnFileWrittenListener {
    public final int type;
    public final Object target;

    public CalnoVikPhotoSavedListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onFileWritten(String path) {
        if (type != 9) return;
        CalnoVikMakeActivity activity = (CalnoVikMakeActivity) target;
        if (TextUtils.isEmpty(path)) {
            // Hiding the loading view and showing the toast go through runOnUiThread, so they
            // reach the views on the UI thread whichever thread calls this.
            activity.runOnUiThread(() -> {
                activity.hideLoading();
                Toast.makeText(activity, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
            });
            return;
        }
        // Self mode is used only when it is on and a stored mode exists. Otherwise mode is null,
        // and the selected entity's id and type are sent.
        CalnoVikSelfMode mode = activity.isSelfMode ? UserManage.getRalriTraSelfMode() : null;
        if (mode != null) {
            // own song: its audio goes with the photo
            activity.viewModel.startMakeTask(0, path, mode.audioPath != null ? mode.audioPath : mode.videoPath, "", 0, 0, 0);
        } else {
            // selectedEntity is read with no null check, so it must be set before a save outside
            // self mode.
            CalnoVikMkSameEntity entity = activity.selectedEntity;
            activity.viewModel.startMakeTask(entity.id, entity.newType, 0, 0, path, "");
        }
    }
}
