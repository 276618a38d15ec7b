/*
 * Sends an outline to the server for reorganizing and exposes the loading state and reply as
 * LiveData. requestOutline must be called on the main thread, because it sets loadingLiveData with
 * setValue before enqueuing the POST; the callback then posts its updates back through
 * mainHandler. Loading is set false again on both failure and response. The reply body lands in
 * outlineLiveData, while outlineResultLiveData is written only by AiPptOutlineCallback.
 */
package app.quatetor.network;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.NetworkUtils;

import app.core.AppContext;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class AiPptOutlineViewModel extends ViewModel {
    /**
     * Built on the main looper so posted runnables run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> outlineLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> outlineResultLiveData = new MutableLiveData<>();

    public final void requestOutline(String outlineContent, String taskId) {
        this.loadingLiveData.setValue(Boolean.TRUE);
        // The outline text goes through NetworkUtils.encode before it is added, while taskId is
        // added as given.
        FormBody build = android.support.v4.media.FormHelper.formOf("acsparam", android.support.v4.media.AppHelper.acsParam(AppContext.context), "appCode", "YOUR_APP_CODE").add("outline", NetworkUtils.encode(outlineContent)).add("taskId", taskId).build();
        DataService.postEnqueue("https://app.example/papp/ai_ppt/organize_outline", build, new Callback() {
            @Override // okhttp3.Callback
            public void onFailure(Call call, IOException exception) {
                AiPptOutlineViewModel.this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        AiPptOutlineViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
                    }
                });
            }

            @Override // okhttp3.Callback
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the OkHttp worker thread, so only the finished string is handed to the
                // main thread.
                final String string = response.body().string();
                AiPptOutlineViewModel.this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        AiPptOutlineViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
                        AiPptOutlineViewModel.this.outlineLiveData.setValue(string);
                    }
                });
            }
        });
    }
}
