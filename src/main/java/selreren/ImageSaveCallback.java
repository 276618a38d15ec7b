package selreren;

import android.app.Activity;

import app.core.AppContext;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ShareUtils;
import com.belmevel.baselib.utils.TaskDispatcher;
import com.belmevel.libaipicenhance.ui.AiSelreRenPicDetailActivity;

public final class ImageSaveCallback implements FileUtils.OnFileWrittenListener {

    public final AiSelreRenPicDetailActivity activity;

    public ImageSaveCallback(AiSelreRenPicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileWritten(String downloadPath) {
        TaskDispatcher.getInstance(activity);
        // The share starts from the app's current foreground activity, not from the detail
        // activity stored in the field.
        Activity mainActivity = AppContext.getCurrentActivity();
        final String mimeType = "image/*";
        ShareUtils.share(mainActivity, downloadPath, mimeType);
    }
}
