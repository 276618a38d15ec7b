/*
 * Posts a form request for text and publishes the response body through textLiveData.
 * fetchOralText builds the form with the attribution parameter and an app code, then enqueues it
 * through DataService. The success path of the OkHttp callback hands the body to the main-looper
 * Handler, so setValue runs on the main thread.
 */
package app.aitext;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.d_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;


import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class OralTextViewModel extends ViewModel {

    public final Handler handler;
    public final MutableLiveData<String> textLiveData;

    public OralTextViewModel() {
        handler = new Handler(Looper.getMainLooper());
        textLiveData = new MutableLiveData<>();
    }

    public final void fetchOralText() {
        String acsParam = AttributionHelper.getAcsParam();

        FormBody build = (new FormBody.Builder())
                .add("param", acsParam)
                .add("appCode", "YOUR_APP_CODE").build();
        DataService.postEnqueue("https://app.example/papp/gethumanoraltext", build, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new d_2(13, OralTextViewModel.this));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread; only the finished string is
                // carried into the posted lambda.
                String s = response.body().string();
                handler.post(() -> textLiveData.setValue(s));
            }
        });
    }
}
