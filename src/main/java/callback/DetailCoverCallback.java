package callback;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaimusic.widgets.BeltaRaDiscWidget;

/** Shows a downloaded song cover (from the detail answer or the local list) on the disc widget. */
public final class DetailCoverCallback implements FileUtils.OnFileWrittenListener {
    public final BeltaRaDiscWidget discWidget;

    public DetailCoverCallback(BeltaRaDiscWidget discWidget) {
        this.discWidget = discWidget;
    }

    @Override
    public void onFileWritten(String path) {
        discWidget.postMusicName(path);
    }
}
