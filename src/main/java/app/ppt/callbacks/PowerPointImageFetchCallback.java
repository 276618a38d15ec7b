/*
 * OkHttp callback for the PPT detail request. Both outcomes are posted to the activity's handler.
 * A failure posts a UI task with code 7 and the file id. A response body is read to a string here,
 * then posted as a PptTask with code 4, the id and the name.
 */
package app.ppt.callbacks;

import com.belmevel.baselib.utils.UiTaskRunnable;
import com.lorvozo.libaippt.ui.PowerPointImageDetailActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import app.async.PptTask;

/**
 * PPT详情请求回调
 */
public final class PowerPointImageFetchCallback implements Callback {
    public final PowerPointImageDetailActivity activity;
    public final String fileId;
    public final String fileName;

    public PowerPointImageFetchCallback(PowerPointImageDetailActivity activity, String fileId, String fileName) {
        this.activity = activity;
        this.fileId = fileId;
        this.fileName = fileName;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.handler.post(new UiTaskRunnable(this, 7, fileId));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() consumes the body, so it is read here and the posted task receives only the
        // text.
        String respString = response.body().string();
        activity.handler.post(new PptTask(this, respString, fileId, fileName, 4));
    }
}
