/*
 * Runs one deferred step picked by an integer task type, casting the target and payload it was
 * given to the types that step expects. Type 0 is the polling step that QueryResultObserver posts
 * after one second. It asks the enhance view model for the task's schedule again, and the next
 * query result goes back to that observer, which may post another. The other types add a locally
 * built history entry, upload images for video generation, start visible dance videos, report an
 * IO failure to a delete callback, or route a server response by its code.
 */
package selreren;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.AppContext;

import app.callback.VideoDeleteCallback;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.libaipicenhance.entities.AiPicQueryEntity;
import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;
import com.belmevel.libaipicmosaic.fragment.PelviNorHistoryFragment;
import com.belmevel.libimgvideo.entities.ImageToVideoPatam;
import com.belmevel.libimgvideo.entities.ImgCheckEntity;
import com.belmevel.libimgvideo.viewmodel.ImageToVideoViewModel;

import app.dance.DanceHorizontalAdapter;

import http.HttpClientHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import network.NetworkClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 4 have their own cases, and every other value falls
     * to the response-handling default.
     */
    public final int taskType;
    /**
     * Cast in run to the type each branch needs. A target or payload of the wrong type for the
     * chosen branch throws ClassCastException there.
     */
    public final Object target;
    public final Object payload;

    /**
     * The task type sits between target and payload in the argument list, so callers write new
     * ActionRunnable(this, 0, entity).
     */
    public ActionRunnable(Object target, int taskType, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Use a switch statement to perform different actions based on the task type
        switch (taskType) {
            case 0:
                QueryResultObserver queryResultObserver = (QueryResultObserver) target;
                AiPicQueryEntity queryEntity = (AiPicQueryEntity) payload;
                // Only the entity's taskId is read. The resulting queryResult update reaches
                // QueryResultObserver, which decides whether to poll again.
                queryResultObserver.fragment.viewModel.queryEnhanceSchedule(queryEntity.taskId);
                break;
            case 1:
                PelviNorHistoryFragment historyFragment = (PelviNorHistoryFragment) target;
                // The payload is the creation time string, which becomes the entry's addTime.
                String createTime = (String) payload;

                final int numberOfFakeImages = 4;
                final List<PelviNorHistoryEntity.ImgInfo> imgInfoList = new ArrayList<>();
                // Builds four image entries that all point at the user's stored result image path,
                // and gives each one the count 4.
                for (int i = 0; i < numberOfFakeImages; i++) {
                    PelviNorHistoryEntity.ImgInfo imgInfo = new PelviNorHistoryEntity.ImgInfo(
                            UserManage.getUserBean().pelviNorFuncTestResultImgPath, numberOfFakeImages);

                    imgInfoList.add(imgInfo);
                }


                // The entry is put together here without any server call. Its cover is the same
                // stored image path, and its images are the four entries built above.
                PelviNorHistoryEntity fakeHistoryEntity = new PelviNorHistoryEntity();

                // Fill in other fields of the entity
                fakeHistoryEntity.taskId = "test";
                fakeHistoryEntity.setTaskStatus(100);
                fakeHistoryEntity.addTime = createTime;
                fakeHistoryEntity.cover = UserManage.getUserBean().pelviNorFuncTestResultImgPath;
                fakeHistoryEntity.imgInfos = imgInfoList;                     // Set the list of mosaic images

                historyFragment.adapter.addItem(fakeHistoryEntity, false);
                break;

            case 2:
                ImageToVideoViewModel viewModel = (ImageToVideoViewModel) target;
                ImageToVideoPatam requestParams = (ImageToVideoPatam) payload;
                try {
                    String baseParams = AttributionHelper.getAcsParam();
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // Only entries with a non-empty path that does not start with "http" are
                    // attached as files parts, so remote images are skipped. For example, a list
                    // holding /sdcard/a.jpg and an https URL yields one files part named a.jpg.
                    for (ImgCheckEntity image : requestParams.imgPathList) {
                        if (!TextUtils.isEmpty(image.imgPath) && !image.imgPath.startsWith("http")) {
                            File file = new File(image.imgPath);
                            RequestBody fileBody = RequestBody.create(file, MediaType.parse("image/*"));
                            builder.addFormDataPart("files", file.getName(), fileBody);
                        }
                    }
                    // The rest of the request goes as text parts. Non-string fields become text
                    // through String.valueOf or string concatenation.
                    builder.addFormDataPart("appCode", "quatetor")
                            .addFormDataPart("param", baseParams)
                            .addFormDataPart("sameId", String.valueOf(requestParams.sameId))
                            .addFormDataPart("sameId2", String.valueOf(requestParams.sameId2))
                            .addFormDataPart("sameId3", String.valueOf(requestParams.sameId3))
                            .addFormDataPart("useEngineType", String.valueOf(requestParams.useEngineType))
                            .addFormDataPart("cfg", requestParams.cfg)
                            .addFormDataPart("prompt", requestParams.prompt)
                            .addFormDataPart("recommendId", requestParams.recommendId + "")
                            .addFormDataPart("videoMode", requestParams.videoMode + "")
                            .addFormDataPart("videoType", requestParams.videoType + "")
                            .addFormDataPart("aspectRatio",requestParams.aspectRatio)
                            .addFormDataPart("isHD",requestParams.isHD + "")
                            .addFormDataPart("newImgFlag",requestParams.newImgFlag + "")
                            .addFormDataPart("isGuru",requestParams.isGuru + "")
                            .addFormDataPart("sameFirstTemplateImg",requestParams.sameFirstTemplateImg)
                            .addFormDataPart("sameSecondTemplateImg",requestParams.sameSecondTemplateImg)
                            .addFormDataPart("sameType",String.valueOf(requestParams.sameType))
                    ;

                    RequestBody requestBody = builder.build();

                    // The server response goes to ImageToVideoCallback, which wraps this view
                    // model. If building or enqueueing throws, the view model gets the same
                    // failure as a network error: loading cleared and an empty generateResult.
                    DataService.postEnqueue("https://api.example/papp/image_to_video", requestBody, new com.belmevel.libimgvideo.viewmodel.ImageToVideoCallback(viewModel));

                } catch (Exception e) {
                    e.printStackTrace();
                    // postValue hands the values to the main thread, so this reset works whichever
                    // thread runs the task.
                    viewModel.loading.postValue(Boolean.FALSE);
                    viewModel.generateResult.postValue("");
                }
                break;
            case 3:
                DanceHorizontalAdapter danceHorizontalAdapter = (DanceHorizontalAdapter) target;
                DanceHorizontalAdapter.TopHolder topHolder = (DanceHorizontalAdapter.TopHolder) payload;
                // Starts playback of the holder's visible videos using that holder's own video
                // list and adapter.
                danceHorizontalAdapter.playVisibleVideos(topHolder.videoList, topHolder.videoAdapter);
                break;
            case 4:
                HttpClientHolder.HttpCallback callback = (HttpClientHolder.HttpCallback) target;
                IOException e = (IOException) payload;
                e.getMessage();

                // The result carries only the code 6, and the exception's message is not passed
                // on.
                HttpClientHolder.HttpResult errorInfo = new HttpClientHolder.HttpResult(6);

                ((VideoDeleteCallback)callback).onResultReceived(errorInfo);
                break;

            default:
                // Default branch: the payload is a raw JSON response string, and the target gives
                // access to the listener that receives it.
                NetworkClient.ResponseCallback responseCallback = (NetworkClient.ResponseCallback) target;
                String responseString = (String) payload;
                // Toasts use the app's current foreground activity, not anything held by the
                // target.
                Activity activity = AppContext.getCurrentActivity();
                JsonObjectWrapper json = JsonParser.parseObject(responseString);
                Integer code = json.getInteger("code");
                // Code 0 only shows the server's msg as a toast and never reaches the listener.
                // Codes 500 and 404 show a fixed toast saying the data failed and asking the user
                // to retry later. Any other code, for example 200, passes the whole response
                // string to onSuccess.
                if (code == 0) {
                    Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
                } else if (code == 500 || code == 404) {
                    //接口异常
                    Toast.makeText(activity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    responseCallback.outer.listener.onSuccess(responseString);
                }
        }
    }
}
