/*
 * Callback for a finished file write. For id 2 it runs on the tiaoshi screen's UI thread, stores
 * the written path at index in the request's image list and then calls checkAndSubmitImages. Any
 * other id does nothing.
 */
package exoplayer;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.quatetor.ui.AiInspirationTiaoshiBannerVideoActivity;

/** Download finished; id 2: the tiaoshi screen puts the template's local copy at index and checks on. */
public final class DownloadDoneAction implements FileUtils.OnFileWrittenListener {
    public final int index;
    public final Object target;
    public final int id;

    public DownloadDoneAction(int index, Object target, int id) {
        this.index = index;
        this.target = target;
        this.id = id;
    }

    @Override
    public void onFileWritten(String path) {
        if (id == 2) {
            // With id 2, target must be that activity, or the cast throws.
            AiInspirationTiaoshiBannerVideoActivity activity = (AiInspirationTiaoshiBannerVideoActivity) target;
            // Both steps run together on the UI thread, so the path is set before the check reads
            // the list.
            activity.runOnUiThread(() -> {
                activity.requestParam.imgPathList.get(index).imgPath = path;
                activity.checkAndSubmitImages();
            });
        }
    }
}
