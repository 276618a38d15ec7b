/*
 * Holds LiveData for the AI presentation screens and issues two requests: reportAudit posts an
 * audit report form, and loadTemplates fetches a template list for a tag. Results arrive on OkHttp
 * worker threads and go to the main thread through mainHandler, either as a direct setValue or as
 * a runnable that receives the data. On failure, both requests first pass their path and the
 * exception message to UserManage.reportRequestFailure and then post their main-thread follow-up.
 */
package app.quatetor.network;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.dispatch.StringFormatter;

import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.libaibless.widgets.LorbeVikDispatchRunnable;

import java.io.IOException;

import app.imghistory.UiActionRunnable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;


public final class AiPptViewModel extends ViewModel {
    /**
     * These five fields keep the arguments of the last reportAudit call and are stored before the
     * request is sent.
     */
    public String auditResult;
    public String auditStatus;
    public String genType;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<String> templateListLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> reportLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> templateLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> tagLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> auditLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> contentList = new MutableLiveData<>();
    public String templateId;
    public String userContent;

    public final void reportAudit(String auditResult, String auditStatus, String genType, String templateId, String userContent) {
        this.auditResult = auditResult;
        this.auditStatus = auditStatus;
        this.genType = genType;
        this.templateId = templateId;
        this.userContent = userContent;
        FormBody build = android.support.v4.media.FormHelper.formOf("acsparam", AttributionHelper.getAcsParam(), "appCode", "YOUR_APP_CODE").add("auditResult", auditResult).add("auditStatus", auditStatus).add("genType", genType).add("templateId", templateId).add("userContent", userContent).build();
        DataService.postEnqueue("https://app.example".concat("/papp/ai_ppt/report"), build, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                UserManage.reportRequestFailure("/papp/ai_ppt/report", exception.getMessage());
                exception.toString();
                // Hands the view model itself to UiActionRunnable along with 4; the follow-up work
                // is decided there.
                AiPptViewModel.this.mainHandler.post(new UiActionRunnable(4, AiPptViewModel.this));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                // A reply sets reportLiveData on the main thread to the raw body string, whatever
                // the HTTP status.
                AiPptViewModel.this.mainHandler.post(() -> AiPptViewModel.this.reportLiveData.setValue(string));
            }
        });
    }

    public final void loadTemplates(String tag) {
        // The formatted tag text is appended straight after the template_list path.
        String format = StringFormatter.format("?tag=", tag);
        DataService.getEnqueue("https://app.example".concat("/papp/ai_ppt/v2/template_list") + format, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                // Reported under /papp/ai_ppt/template_list, without the v2 segment used in the
                // request URL.
                UserManage.reportRequestFailure("/papp/ai_ppt/template_list", exception.getMessage());
                exception.toString();
                // Inside the anonymous Callback, this is the callback itself and not the view
                // model, so DispatchRunnable receives the callback.
                AiPptViewModel.this.mainHandler.post(new DispatchRunnable(28, this));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                // The body and the view model go to LorbeVikDispatchRunnable with 7 for handling
                // on the main thread.
                AiPptViewModel.this.mainHandler.post(new LorbeVikDispatchRunnable(AiPptViewModel.this, 7, string));
            }
        });
    }
}
