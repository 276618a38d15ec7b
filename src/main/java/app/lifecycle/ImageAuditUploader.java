/*
 * Uploads one image for a content audit and exposes the outcome through uploadResult. uploadImage
 * sends the file as multipart with the attribution param and app code. ImageAuditCallback then
 * takes one of three paths: it shows the server message as a toast when code is 0, posts the
 * parsed result object, or posts null when parsing or the request fails. The posts go through
 * postToUi, wrapped in PostResultAction, ClearErrorAction or ClearResultAction.
 */
package app.lifecycle;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;
import app.core.AppContext;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.RequestCallback;
import com.belmevel.baselib.utils.AttributionHelper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageAuditUploader extends BaseViewModel {
    public MutableLiveData<JSONObject> uploadResult = new MutableLiveData<>();

    public final void uploadImage(String imgPath) {
        // Taken before the request goes out, because the callback needs a context for its toast
        // when the reply arrives.
        Activity activity = AppContext.getCurrentActivity();
        String acsParam = AttributionHelper.getAcsParam();
        File file = new File(imgPath);
        String fileName = file.getName();

        // OkHttp reads the file from disk when it writes the request body, so imgPath must still
        // name a readable file after this method returns.
        RequestBody fileBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));

        MultipartBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("acsparam", acsParam)
                .addFormDataPart("appCode", "quatetor")
                .addFormDataPart("file", fileName, fileBody)
                .build();

        String url = "https://api.example" + "/aicamera/img_audit";

        DataService.postEnqueue(url, requestBody, new ImageAuditCallback(activity));
    }

    // Delivers the audit result to uploadResult on the main thread.
    public final class ImageAuditCallback extends RequestCallback {

        public final ImageAuditUploader uploader = ImageAuditUploader.this;

        public final Activity activity;

        public ImageAuditCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String responseStr) {
            try {
                JSONObject j_objRoot = new JSONObject(responseStr);
                int code = j_objRoot.getInt("code");
                String msg = j_objRoot.getString("msg");
                // A code of 0 takes the warning path: report it, show msg, and return without
                // posting, so uploadResult keeps its previous value.
                if (code == 0) {
                    UserManage.reportRequestFailure("imgAuditWarnCheck", msg);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    return;
                }

                JSONObject result = j_objRoot.getJSONObject("result");

                // The return values are discarded; these calls make a missing message or success
                // key throw JSONException, which sends control to the catch and a null result
                // instead of PostResultAction.
                result.getString("message");
                result.getBoolean("success");
                postToUi(new PostResultAction(this, result));
            } catch (JSONException e) {
                e.printStackTrace();
                UserManage.reportRequestFailure("imgAuditWarnCheck", e.getMessage());

                postToUi(new ClearErrorAction(this));
            }
        }

        @Override
        public void onFailed(String msg) {
            UserManage.reportRequestFailure("imgAuditWarnCheck", msg);
            postToUi(new ClearResultAction(this));
        }
    }
}
