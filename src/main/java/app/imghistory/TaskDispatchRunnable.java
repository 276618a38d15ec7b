/*
 * Runs one of several unrelated UI actions chosen by code, casting target to the type that code
 * expects; a mismatched pair fails with ClassCastException. Code 3 posts ViewActionTask 19 on the
 * activity's handler after 300 ms, and 4 hands an HttpResult of 2 to the callback as a
 * VideoDeleteCallback. Code 1 shows a toast, 2 stops loading and clears the template image, 0
 * hides the download-failed panel, and any other code posts a fixed tag-list JSON to tagLiveData.
 */
package app.imghistory;

import android.view.View;
import android.widget.Toast;

import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageViewV2;
import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;
import com.belmevel.libimgvideo.ui.fragment.AiWordVideoFragment;
import com.belmevel.libpicdance.viewmodel.EngineSubmitTaskCallback;
import com.lorvozo.libaippt.ui.AiPowerPointAnswerActivity;

import app.guide.ViewActionTask;
import http.HttpClientHolder;
import app.callback.VideoDeleteCallback;
import app.quatetor.network.TemplateListCallback;

import okhttp3.OkHttpClient;

public final class TaskDispatchRunnable implements Runnable {
    public final Object target;
    public final int code;

    public TaskDispatchRunnable(int code, Object fragment) {
        this.code = code;
        this.target = fragment;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 3:
                AiPowerPointAnswerActivity activity = (AiPowerPointAnswerActivity) this.target;
                activity.uiHandler.postDelayed(new ViewActionTask(19, activity), 300L);
                return;
            case 4:
                HttpClientHolder.HttpCallback callback = (HttpClientHolder.HttpCallback) this.target;
                OkHttpClient client = HttpClientHolder.client;
                HttpClientHolder.HttpResult result = new HttpClientHolder.HttpResult(2);
                ((VideoDeleteCallback) callback).onResultReceived(result);
                return;
            case 1:
                AiWordVideoFragment fragment = (AiWordVideoFragment) this.target;
                Toast.makeText(fragment.activity, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                EngineSubmitTaskCallback callback2 = (EngineSubmitTaskCallback) this.target;
                callback2.viewModel.loadingState.setValue(Boolean.FALSE);
                callback2.viewModel.templateImg.setValue("");
                return;
            case 0:
                AiImgVideoPlayActivity activity2 = (AiImgVideoPlayActivity) this.target;
                ((QuateTorDownloadFailedPageViewV2) activity2.binding.contentPanel).setVisibility(View.GONE);
                return;
            default:
                ((TemplateListCallback) this.target).host.tagLiveData.setValue("{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[\"全部\",\"\"]}");
        }
    }
}
