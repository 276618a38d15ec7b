/*
 * Serves the AI-person screen in two ways, set by the constructor used. With a character, a tap in
 * the corner preview closes it and selects that character if it succeeded. With a video path, a
 * written first-frame file becomes a new test figure that is added to the list and selected.
 */
package androidx.camera.lifecycle;

import android.view.View;

import app.lorrotor.TaskStatus;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopCornerVideoPreview;
import com.belmevel.baselib.utils.FileUtils;
import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.entities.DallaVoCharacterEntity;

/**
 * AI-person screen. Kind 4: the first frame of the test video is saved, the test figure is added
 * and selected. Kind 5: "use this figure" in the preview selects it.
 */
public final class DallaVoFigureSelectListener implements PopCornerVideoPreview.ActionListener, FileUtils.OnFileWrittenListener {
    public final DallaVoMakeActivity activity;
    public final DallaVoCharacterEntity character;
    public final String videoPath;

    public DallaVoFigureSelectListener(DallaVoMakeActivity activity, int kind, DallaVoCharacterEntity character) {
        this.activity = activity;
        this.character = character;
        this.videoPath = null;
    }

    public DallaVoFigureSelectListener(String videoPath, int kind, DallaVoMakeActivity activity) {
        this.activity = activity;
        this.character = null;
        this.videoPath = videoPath;
    }

    @Override
    public void onTap() {
        activity.getCornerVideoPreview().dismiss();
        // The character field is set only by the first constructor, so onTap needs a listener
        // built that way.
        if (character.getIsSuccess()) {
            select(character);
        }
    }

    @Override
    public void onFileWritten(String path) {
        // An empty path means no frame was written; nothing is added.
        if (path.isEmpty()) {
            return;
        }
        DallaVoCharacterEntity item = new DallaVoCharacterEntity(0);
        item.taskId = "func_test";
        item.pic_url = path;
        item.sourceUrl = videoPath;
        item.taskStatus = TaskStatus.SUCCESS.code;
        // The list change and view switches run on the main thread, whatever thread reports the
        // file.
        activity.runOnUiThread(() -> {
            // Index 1 places the test figure second in the list; it must be in the list before
            // select looks up its position by task id.
            activity.rvAdapter.items.add(1, item);
            activity.viewBinding.llNoOneselfVideo.setVisibility(View.GONE);
            activity.viewBinding.clOneselfVideo.setVisibility(View.VISIBLE);
            select(item);
        });
    }

    private void select(DallaVoCharacterEntity item) {
        activity.rvAdapter.setSelectedPosition(activity.rvAdapter.indexOfTaskId(item.taskId));
        UserManage.setSelectedAPCharacterTaskId(item.taskId);
        activity.updatePointsDisplay(item);
    }
}
