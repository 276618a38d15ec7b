/*
 * Takes the written file's path and, for id 12 only, hands it on the UI thread to the target
 * screen's dance view model. It sends the path with the banner's dance style id, the fixed value 2
 * and the banner's same id as text; other ids ignore the path.
 */
package actions;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.quatetor.ui.AiInspirationTiaoshiBannerVideoActivity;

/** Compressed dance picture written; id 12: the tiaoshi screen submits the dance task with it. */
public final class PicDanceSaveAction implements FileUtils.OnFileWrittenListener {
    public final int id;
    public final Object target;

    public PicDanceSaveAction(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onFileWritten(String path) {
        if (id == 12) {
            AiInspirationTiaoshiBannerVideoActivity activity = (AiInspirationTiaoshiBannerVideoActivity) target;
            activity.runOnUiThread(() -> activity.danceViewModel.submitTask(path, activity.banner.getDanceStyleId(), 2,
                    activity.banner.getSameId().toString()));
        }
    }
}
