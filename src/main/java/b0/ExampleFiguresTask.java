/*
 * Turns a map of example videos into ready figures on the AI-person screen. run walks every entry
 * on the calling thread and reads each video's first frame. Each save callback hops to the UI
 * thread and calls add, which is the only method that touches the adapter. Figures are appended in
 * the order those callbacks run, which need not match the map's order.
 */
package b0;

import android.graphics.Bitmap;

import app.lorrotor.TaskStatus;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.FileUtils;
import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.entities.DallaVoCharacterEntity;

import java.io.File;
import java.util.Map;

/**
 * AI-person screen, trial mode (kind 20): each example video (key -> url) gets its first frame saved
 * as img_func_test_example_<key>.png and becomes a ready figure; the first one is selected.
 */
public final class ExampleFiguresTask implements Runnable {
    public final Map<Integer, String> paths;
    public final DallaVoMakeActivity activity;

    public ExampleFiguresTask(Map<Integer, String> paths, int kind, DallaVoMakeActivity activity) {
        this.paths = paths;
        this.activity = activity;
    }

    @Override
    public void run() {
        for (Map.Entry<Integer, String> entry : paths.entrySet()) {
            Bitmap bitmap = VideoManager.getInstance().getFirstFrame(entry.getValue());
            String path = FileUtils.getQuatetorDir(activity, "ai_person") + File.separator + "img_func_test_example_" + entry.getKey() + ".png";
            // A missing frame skips the entry, so that key gets no figure and nothing is saved.
            if (bitmap != null) {
                // The adapter is touched only inside runOnUiThread, because the save callback may
                // arrive off the main thread.
                FileUtils.saveBitmapPngAsync(bitmap, saved -> activity.runOnUiThread(() -> add(entry.getKey(), saved, entry.getValue())), path);
            }
        }
    }

    private void add(int key, String picPath, String videoUrl) {
        DallaVoCharacterEntity item = new DallaVoCharacterEntity(key);
        item.taskId = "example_" + key;
        item.pic_url = picPath;
        item.sourceUrl = videoUrl;
        item.taskStatus = TaskStatus.SUCCESS.code;
        activity.rvAdapter.items.add(item);
        // Only when nothing is selected yet does the new item become the selection, with its task
        // id stored as the saved choice. Later items just refresh the list.
        if (activity.rvAdapter.getSelectedItem() == null) {
            UserManage.setSelectedAPCharacterTaskId(item.taskId);
            // size - 1 is the index of the item just appended, e.g. 0 after the first add.
            activity.rvAdapter.setSelectedPosition(activity.rvAdapter.items.size() - 1);
        } else {
            activity.rvAdapter.refresh();
        }
    }
}
