/*
 * Runs one of many unrelated UI or network jobs, chosen by actionType, against a generic owner and
 * payload that each branch casts back to concrete types. The caller must pair each type with
 * matching objects, since a mismatch throws ClassCastException when run executes. The branches
 * cover printing a chat stream result, showing a video, saving a rotated JPEG copy of an image,
 * setting input filters, updating character, voice and music views, showing a loading popup,
 * posting an image-to-video request and handling a JSON template reply.
 */
package com.belmevel.quatetor.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.quatetor.network.TemplateListCallback;
import app.mivovia.LoadingHolder;
import app.core.AppContext;

import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.baselib.widgets.LoadingPopView;
import com.belmevel.libaibless.entities.LorbeVikFigureQueryEntity;
import com.belmevel.libaibless.entities.AiMpCharacterEntity;
import com.belmevel.libaibless.ui.AiMpCharacterManageActivity;
import com.belmevel.libaibless.widgets.LorbeVikSettingWidget;
import com.belmevel.libaimuscle.viewmodel.RetryUploadCallback;
import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;
import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel;
import com.belmevel.libaimusic.widgets.BeltaRaControlWidget;
import com.belmevel.libimgvideo.entities.ImageToVideoPatam;
import com.belmevel.libimgvideo.entities.ImgCheckEntity;
import com.belmevel.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.belmevel.libimgvideo.viewmodel.GenerateVideoCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class UiActionRunnable implements Runnable {
    /**
     * Branch selector for run: 0 to 11 have explicit cases, and any other value is handled as a
     * template list reply.
     */
    public final int actionType;
    public final Object owner;

    public final Object payload;

    public UiActionRunnable(Object frag, int actionType, Object payload) {
        this.actionType = actionType;
        this.owner=frag;
        this.payload=payload;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:

                // Owner is the inspiration fragment and payload one stream result to print into
                // its input widget.
                InspirationFragment2 frag = (InspirationFragment2) owner;
                AiBaiduChatStreamResult response = (AiBaiduChatStreamResult) payload;

                frag.hideLoading();
                // typingRunnable is replaced on every call, but the print callback is attached and
                // the runnable posted only while printerCallback is still null, that is on the
                // first call.
                frag.typingRunnable = new PollRunnable(frag);
                if (frag.printerCallback == null) {
                    frag.printerCallback = new PrinterCallbackImpl(frag);
                    ((QuateTorPrinterEditText) frag.binding.inputWidget).setOnPrintCallback(frag.printerCallback);
                    frag.uiHandler.removeCallbacks(frag.typingRunnable);
                    frag.uiHandler.post(frag.typingRunnable);
                }
                frag.inputEdit.addResult(response);
                frag.inputEdit.startPrint();
                break;
            case 1:
                QuateTorFuncTestVideoUploadView uobj = (QuateTorFuncTestVideoUploadView) owner;
                String path = (String) payload;
                uobj.showVideo(path);
                break;
            case 2: {
                    // In this branch owner holds the source image path and payload the listener,
                    // not a fragment.
                    String _imagePath= (String) owner;
                    FileUtils.OnFileWrittenListener _saveListener=(FileUtils.OnFileWrittenListener)payload;
                    Bitmap bm = BitmapFactory.decodeFile(_imagePath);
                    // A file that cannot be decoded reports an empty path and stops before
                    // anything is written.
                    if (bm == null) {
                        _saveListener.onFileWritten("");
                        break;
                    }
                    // The bitmap is rotated by its EXIF orientation before saving, so the copy has
                    // the orientation EXIF records.
                    bm = FileUtils.rotateBitmapByExif(_imagePath, bm);
                    String saveDir = FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "ai_muscle");
                    String muscleFileName = FileUtils.getFileNameFromPath(_imagePath);
                    String muscleExtension = ".jpg";
                    // The name becomes <millis>_<text before the first dot>.jpg inside the
                    // ai_muscle directory, e.g. photo.v2.png saved at 1000 ms gives
                    // 1000_photo.jpg.
                    String[] split = muscleFileName.split("\\.");
                    muscleFileName = split[0] + muscleExtension;
                    muscleFileName = System.currentTimeMillis() + "_" + muscleFileName;
                    muscleFileName = saveDir + File.separator + muscleFileName;
                    File file = new File(muscleFileName);
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        // The copy is always JPEG at quality 100, whatever the source format.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                        _saveListener.onFileWritten("");
                    } finally {
                        // Report the saved path only if the file stream was opened
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            _saveListener.onFileWritten(muscleFileName);
                        }
                    }
                break;
            }
            // Replaces every input filter on the EditText with the payload array.
            case 3:
                ((EditText)owner).setFilters((InputFilter[]) payload);
                break;

            // Builds a temporary entity with the payload id as taskId and status 1, lets the
            // adapter update the matching entry, then sets selectedPosition to 1 and refreshes the
            // whole list.
            case 4:
                 AiMpCharacterManageActivity activity=(AiMpCharacterManageActivity) owner;
                 String delImgId = (String) payload;
                 LorbeVikFigureQueryEntity delEntity = new LorbeVikFigureQueryEntity();
                 delEntity.taskId = delImgId;
                 delEntity.status = 1;
                 activity.adapter.updateStatus(delEntity);
                 activity.adapter.selectedPosition=1;
                 activity.adapter.notifyDataChanged();
                break;
            // A null character resets the widget to the user's own voice; otherwise it loads the
            // avatar center-cropped, changes the tag label, hides the time text and keeps the
            // entity id as selectedIndex.
            case 5:
               LorbeVikSettingWidget wdg=(LorbeVikSettingWidget) owner;
               AiMpCharacterEntity entity = (AiMpCharacterEntity) payload;
               if (entity == null) {
                   wdg.resetVoiceToSelf();
               } else {
                   String img = entity.getImg();
                   ImageLoader.loadCenterCroppedImage(wdg.context, wdg.charAvatar,img);
                   wdg.userCharTag.setText("更改祝福形象");
                   wdg.binding.timeText.setVisibility(View.GONE);
                   wdg.selectedIndex = entity.getId();
               }
                break;
            // Publishes the saved path through the view model's messageLiveData; LiveData.setValue
            // must run on the main thread.
            case 6:
                RetryUploadCallback retryUploadCallback=(RetryUploadCallback) owner;
                String savePath = (String) payload;
                retryUploadCallback.viewModel.messageLiveData.setValue(savePath);
                break;
            case 7:
                BeltaRaFragment fragment=(BeltaRaFragment) owner;
                String msg = (String) payload;
                Toast.makeText(fragment.fragmentActivity,msg, Toast.LENGTH_SHORT).show();
                break;
            // Hands the HTTP result to musicDetailLiveData, with the same main-thread rule for
            // setValue.
            case 8:
                BeltaRaPlayViewModel pobj = (BeltaRaPlayViewModel) owner;
                HttpResult result = (HttpResult) payload;
                pobj.musicDetailLiveData.setValue(result);
                break;
            // Plays the audio at the payload path, reporting to the widget's own playback
            // listener.
            case 9:
                BeltaRaControlWidget mobj = (BeltaRaControlWidget) owner;
                String impath = (String) payload;
                mobj.audioPlayer.playAudioFromPath(impath, mobj.playbackListener);
                break;
            // The loading popup is created once per holder, tied to the payload activity, and
            // reused by later calls.
            case 10:
                LoadingHolder lobj= (LoadingHolder) owner;
                Activity act = (Activity) payload;
                if (lobj.loadingView==null)
                    lobj.loadingView=new LoadingPopView(act);
                lobj.loadingView.showPopupWindow();
                break;
            case 11:
                AiImgVideoBViewModel model = (AiImgVideoBViewModel) owner;
                ImageToVideoPatam bodyPtam = (ImageToVideoPatam) payload;

                // Exceptions while building or enqueuing the upload are only printed, and the
                // branch ends normally.
                try {
                    String acsParam = AttributionHelper.getAcsParam();
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                    // Each image with a non-empty local path adds one files part; paths starting
                    // with http add none.
                    for (ImgCheckEntity checkEntity : bodyPtam.imgPathList) {
                        if (!TextUtils.isEmpty(checkEntity.imgPath)&&!checkEntity.imgPath.startsWith("http")) {
                            File file = new File(checkEntity.imgPath);
                            RequestBody requestFile = RequestBody.create(file, MediaType.parse("image/*"));
                            builder.addFormDataPart("files", file.getName(), requestFile);
                        }
                    }
                    // The other fields are always sent; non-string values are turned into text
                    // with String.valueOf or string concatenation.
                    builder.addFormDataPart("appCode", "quatetor");
                    builder.addFormDataPart("param", acsParam);
                    builder.addFormDataPart("sameId", String.valueOf(bodyPtam.sameId));
                    builder.addFormDataPart("sameId2", String.valueOf(bodyPtam.sameId2));
                    builder.addFormDataPart("cfg", bodyPtam.cfg);
                    builder.addFormDataPart("prompt", bodyPtam.prompt);
                    builder.addFormDataPart("recommendId", bodyPtam.recommendId+"");
                    builder.addFormDataPart("videoMode", bodyPtam.videoMode+"");
                    builder.addFormDataPart("videoType", bodyPtam.videoType+"");
                    builder.addFormDataPart("aspectRatio", bodyPtam.aspectRatio);
                    builder.addFormDataPart("isHD", bodyPtam.isHD+"");
                    builder.addFormDataPart("newImgFlag", bodyPtam.newImgFlag+"");
                    builder.addFormDataPart("isGuru", bodyPtam.isGuru+"");
                    DataService.postEnqueue("https://api.example/papp/image_to_video",
                            builder.build(),
                            new GenerateVideoCallback(model));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Parses the reply with fastjson: code 0 shows the server msg, 500 or 404 show a fixed
            // error toast, and any other code passes the raw JSON string to the host's
            // tagLiveData.
            default:
                TemplateListCallback rar = (TemplateListCallback) owner;
                String jStr = (String) payload;
                Activity act123 = AppContext.getCurrentActivity();
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(jStr);
                // getInteger gives null when the reply has no code field, and unboxing that null
                // in the comparison below throws NullPointerException.
                Integer code = jsonObject.getInteger("code");
                if (code == 0){
                    String msg123 = jsonObject.getString("msg");
                    Toast.makeText(act123, msg123, Toast.LENGTH_SHORT).show();
                }else if (code == 500||code == 404){
                    Toast.makeText(act123, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }else{
                    rar.host.tagLiveData.setValue(jStr);
                }
                break;
        }
    }
}
