/*
 * Runs one of three deferred jobs chosen by taskType. Types 0 and 1 take the drawing fragment and
 * a list of PictureExampleResultBean, hide its loading view and, when taskId is 1, update examples
 * according to mode. Any other type takes an ImageToVideoViewModel and a video path, builds a
 * multipart form and posts it, with an ImageToVideoStatusCallback receiving the response. The
 * generic owner and payload fields are cast back in each branch, so the constructor used must
 * match the type.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import com.belmevel.baselib.entities.PictureExampleResultBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libimgvideo.viewmodel.ImageToVideoStatusCallback;
import com.belmevel.libimgvideo.viewmodel.ImageToVideoViewModel;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Branch selector for run; the second constructor always sets 2, while the first takes it from
     * the caller.
     */
    public final int taskType;
    public final Object owner;

    // —— 为了兼容不同方法的参数，使用 Object 存储，并辅以 switch 恢复具体类型 ——
    public final int taskId;
    public final int mode;
    public final Object payload;

    /**
     * Used for types 0 and 1; because taskType comes from the caller, passing 2 here makes run
     * cast the fragment to ImageToVideoViewModel and throw ClassCastException.
     */
    public MultiTaskRunnable(AiDrawingFragment frag, int _taskId, int _mode, List<PictureExampleResultBean> cfg, int taskType) {
        this.taskType = taskType;
        this.owner=frag;
        this.taskId = _taskId;
        this.mode = _mode;
        this.payload=cfg;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                AiDrawingFragment frag = (AiDrawingFragment) owner;
                frag.hideLoading();
                // When taskId is not 1, hiding the loading view is the only effect.
                if (taskId == 1) {
                    // Mode 1 stores the list as the fragment's prompt examples and redraws only
                    // the first adapter item.
                    if (mode == 1) {
                        List<PictureExampleResultBean> cfg = (List<PictureExampleResultBean>) payload;
                        frag.promptExamples = cfg;
                        frag.picAdapter.notifyItemChanged(0);
                    } else if (mode == 3) {
                        List<PictureExampleResultBean> cfg = (List<PictureExampleResultBean>) payload;
                        if (!cfg.isEmpty()) {
                            frag.applyExample(cfg.get(0));
                        }
                    } else {
                        // Any other mode caches a non-empty list as JSON on the user bean and
                        // saves it, redraws the last adapter item, and 300 ms later posts action 1
                        // on the history list.
                        List<PictureExampleResultBean> cfg = (List<PictureExampleResultBean>) payload;
                        if (!cfg.isEmpty()) {
                            String jsonStr = app.json.JsonParser.toJsonString(cfg);
                            UserManage.getUserBean().drawLastExampleJsonStr = jsonStr;
                            UserManage.saveUserBean();
                            frag.picAdapter.notifyItemChanged(frag.picAdapter.getItemCount() - 1);
                            frag.binding.rvHistory.postDelayed(new FragmentActionRunnable2(frag, 1), 300);
                        }
                    }
                }
                break;

            case 1:
                AiDrawingFragment frag2 = (AiDrawingFragment) owner;
                frag2.hideLoading();
                // Mode 1 shows the fetched examples; any other mode only shows a network-failure
                // toast.
                if (taskId == 1) {
                    if (mode == 1) {
                        List<PictureExampleResultBean> cfg2 = (List<PictureExampleResultBean>) payload;
                        // A null list keeps the previous NetworkUtils.exampleList and empties the
                        // example list below.
                        if (cfg2!=null)
                        NetworkUtils.exampleList = cfg2;
                        int i = 0;
                        if (NetworkUtils.exampleList != null) {
                            for (; i < NetworkUtils.exampleList.size(); i++) {
                                if (NetworkUtils.exampleList.get(i).getDescription().equals("")) {
                                    PictureExampleResultBean bean = NetworkUtils.exampleList.get(i);
                                    break;
                                }
                            }
                        }
                        frag2.exampleAdapter.setData(cfg2 != null ? cfg2 : new java.util.ArrayList<>());
                    } else {
                        Toast.makeText(frag2.fragmentActivity, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                ImageToVideoViewModel model=(ImageToVideoViewModel)owner;
                String path0 = (String) payload;
                // Here taskId and mode are reused as the video task id and the background music
                // id.
                int videoType = taskId;
                int bgmId = mode;

                // Any exception while building or enqueuing the request is only printed, and run
                // returns normally.
                try {
                    String acsParam = AttributionHelper.getAcsParam();
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // A file part is added only for a non-empty local path; an empty path or one
                    // starting with http sends the form without any file.
                    if (!TextUtils.isEmpty(path0)&&!path0.startsWith("http")) {
                        File file = new File(path0);
                        RequestBody video = RequestBody.create(file, MediaType.parse("video/*"));
                        builder.addFormDataPart("files", file.getName(), video);
                    }
                    // The text fields are always sent; the ints become decimal strings, e.g.
                    // taskId 3 and musicId 7 are sent as "3" and "7".
                    builder.addFormDataPart("appCode", "quatetor");
                    builder.addFormDataPart("param", acsParam);
                    builder.addFormDataPart("taskId", videoType+"");
                    builder.addFormDataPart("musicId", bgmId+"");
                    DataService.postEnqueue("https://api.example/papp/image_to_video_bgm",
                            builder.build(),
                            new ImageToVideoStatusCallback(model));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds a type-2 job for the video branch, storing the path as payload and the two ids
     * unchanged.
     */
    public MultiTaskRunnable(ImageToVideoViewModel model, String videoPath, int _taskId, int _mode) {
        this.taskType = 2;
        this.owner = model;
        this.payload = videoPath;
        this.taskId = _taskId;
        this.mode = _mode;
    }
}
