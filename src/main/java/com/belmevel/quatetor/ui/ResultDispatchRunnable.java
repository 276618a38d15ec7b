/*
 * Runs one result-handling action chosen by an integer id, casting target and payload to the types
 * that id expects. A caller must pair the id with a matching target and payload, and a mismatch
 * throws ClassCastException only when run executes. Some cases push results into views, such as
 * VIP info, a history video, theme lists and recommend texts. Others hand files to helpers: images
 * over 10 MB are re-saved before further processing, a download is started, a bitmap is saved for
 * the mosaic screen and a video is saved to the gallery. Ids without a case fall through to the
 * default, which reports a failed rename or delete.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.libaipicmosaic.OpenSmearCallback;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmevel.quatetor.ui.boardchange.AiChangeBoardHistoryActivity;
import com.belmevel.quatetor.ui.fragments.AiChatFragment2;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.quatetor.ui.fragments.FragmentActionRunnable;
import com.belmevel.quatetor.ui.fragments.IdeaThemeFragment;
import com.belmevel.quatetor.viewmodel.ImageAuditCallback;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;
import com.belmevel.baselib.entities.AiStoryBoardHistoryEntity;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.ui.CalnoVikRestoreActivity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageCompressUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;
import com.belmevel.libaibless.widgets.LorbeVikSettingWidget;
import com.belmevel.libaimuscle.entities.LorveBexRecordEntity;
import com.belmevel.libaimusic.ui.BeltaRaPlayActivity;
import com.belmevel.libaipicmosaic.PelviNorActivity;

import java.io.File;
import java.util.List;

import app.ui.adapter.IdeaThemeAdapter;
import app.core.AppContext;
import app.guide.AiFuncUtils;
import lorvebex.history.LorveBexHistoryFragment;
import app.zaltarel.DanceVideoUrlListener;
import selreren.AiSelreRenFragment;
import app.ppt.callbacks.ChatActivityHolder;

import org.json.JSONObject;

public final class ResultDispatchRunnable implements Runnable {

    /**
     * Selects the switch case in run.
     */
    public final int actionId;
    /**
     * Receiver of the action, cast per case.
     */
    public final Object target;
    /**
     * Result value for the action, also cast per case; its type depends on actionId.
     */
    public final Object payload;

    /**
     * Arguments come in the order target, id, payload, unlike DispatchRunnable2, which takes the
     * id first.
     */
    public ResultDispatchRunnable(Object target, int actionId, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Ids 10 and any value above 14 reach the default branch, which expects a
        // ChatActivityHolder and a String payload.
        switch (actionId) {
            // Hands the user info entity to the VIP card widget.
            case 0:
                PersonalCenterActivity activity = (PersonalCenterActivity) target;
                UserInfoEntity userBean2 = (UserInfoEntity) payload;
                activity.vipCardWidget.setVipInfo(userBean2);
                break;
            // Switches the history screen to video: both rows and the image view are hidden, the
            // entity's url plays silently and the modify button label changes.
            case 1:
               AiChangeBoardHistoryActivity history = (AiChangeBoardHistoryActivity) target;
                AiStoryBoardHistoryEntity uidDTO = (AiStoryBoardHistoryEntity) payload;
                history.videoView.setVisibility(View.VISIBLE);
                history.binding.firstRow.setVisibility(View.GONE);
                history.binding.secondRow.setVisibility(View.GONE);
                history.imageView.setVisibility(View.GONE);
                history.videoView.playSilently(uidDTO.url);
                history.binding.modifyButton.setText("使用动图");
                break;
            // A new adapter is built on every run, with the fragment itself as the item click
            // listener, and is attached to the recycler view with a linear layout.
            case 2:
                IdeaThemeFragment host = (IdeaThemeFragment) target;
                List data = (List) payload;
                host.adapter = new IdeaThemeAdapter(host.activity);
                host.adapter.setOnItemClickListener(host);
                host.adapter.setData(data);
                AiFuncUtils.setLinearLayout(1, host.recyclerView);
                host.recyclerView.setAdapter(host.adapter);
                // The pull-to-refresh indicator stops once data is shown.
                host.refreshLayout.setRefreshing(false);
                host.inspirationBean.getContent();
                // The data is appended to the shared UserManage list, not put in place of it.
                UserManage.ideaThemeList.addAll(data);
                break;
            // Re-saves a picked image over 10 MB before the drawing fragment scales it.
            case 3:
                AiDrawingFragment drawing = (AiDrawingFragment) target;
                LocalPictureVideoResult resultEntity = (LocalPictureVideoResult) payload;
                File file = new File(resultEntity.filePath);
                float fileSizeB = (float) file.length();
                float fileSizeKB = fileSizeB / 1024.0f;
                float fileSizeMB = fileSizeKB / 1024.0f;
                float maxFileSizeMB = 10.0f;
                // Example: 15,728,640 bytes / 1024 / 1024 = 15 MB, which is above 10, so the file
                // is re-saved under the "ai_drawing" directory and filePath is replaced with the
                // new path. A file of exactly 10 MB is kept as is.
                if (fileSizeMB > maxFileSizeMB) {
                    String newFilePath = FileUtils.saveBitmapToDir(resultEntity.filePath, "ai_drawing");
                    File newFile = new File(newFilePath);
                    double fileNewSizeB = (double) newFile.length();
                    resultEntity.filePath = newFilePath;
                }
                // Runs with either the original or the re-saved path, then posts
                // FragmentActionRunnable action 1 to the fragment's main handler.
                drawing.scaleAndSaveImage(resultEntity.filePath);
                drawing.mainHandler.post(new FragmentActionRunnable(drawing, 1));
                break;

            case 4:
                AiChatFragment2 chatFragment = (AiChatFragment2) target;
                List<String> oneDayTemplateEntities =(List<String>) payload;
                // The rotate animator may not exist yet, so it is paused only when present.
                if (chatFragment.rotateAnimator != null) {
                    chatFragment.rotateAnimator.pause();
                }
                chatFragment.binding.suggestionLoading.setVisibility(View.GONE);
                int recommendCount = oneDayTemplateEntities.size();
                // An empty list hides the whole recommend layout. A non-empty list is read at
                // indices 0, 1 and 2 where present, and a missing entry hides its text view. Each
                // entry is trimmed, and an entry that is blank after trimming hides its own text view.
                if (recommendCount == 0){
                    chatFragment.binding.suggestionLayout.setVisibility(View.GONE);
                }else {
                    chatFragment.binding.suggestionLayout.setVisibility(View.VISIBLE);
                    chatFragment.binding.suggestionText1.setText(oneDayTemplateEntities.get(0).trim());
                    boolean emptyDay1 = TextUtils.isEmpty(oneDayTemplateEntities.get(0).trim());
                    chatFragment.binding.suggestionText1.setVisibility(emptyDay1 ? View.GONE : View.VISIBLE);
                    String day2 = recommendCount > 1 ? oneDayTemplateEntities.get(1).trim() : "";
                    chatFragment.binding.suggestionText2.setText(day2);
                    boolean emptyDay2 = TextUtils.isEmpty(day2);
                    chatFragment.binding.suggestionText2.setVisibility(emptyDay2 ? View.GONE : View.VISIBLE);
                    String day3 = recommendCount > 2 ? oneDayTemplateEntities.get(2).trim() : "";
                    chatFragment.binding.suggestionText3.setText(day3);
                    boolean emptyDay3 = TextUtils.isEmpty(day3);
                    chatFragment.binding.suggestionText3.setVisibility(emptyDay3 ? View.GONE : View.VISIBLE);
                }
                break;
            // Posts the audit JSON to the view model's live data.
            case 5:
                ImageAuditCallback callback = (ImageAuditCallback) target;
                JSONObject data5 =(JSONObject) payload;
                callback.viewModel.jsonLiveData.postValue(data5);
                break;
            // Shows the entity's description as the selected name.
            case 6:
                QuateTorBgmVoiceSelectWidget widget = (QuateTorBgmVoiceSelectWidget) target;
                BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) payload;
                String voiceName = bgmVoiceEntity.description;
                widget.bgmNameText.setText(voiceName);
                break;
            case 7:
                CalnoVikRestoreActivity restoreActivity = (CalnoVikRestoreActivity) target;
                String downloadUrl = (String) payload;
                // The local file name is derived from the URL and saved under the quatetor
                // "download_resources" directory. RunOnUiCallback receives the download outcome.
                String localFileUrl = FileUtils.buildParentAndNameKey(downloadUrl);
                String downloadLocalFileSavePath = FileUtils.getQuatetorDir(restoreActivity, "download_resources");


                FileUtils.downloadToDir(downloadUrl, downloadLocalFileSavePath, localFileUrl, new CalnoVikRestoreActivity.RunOnUiCallback(restoreActivity));
                break;
            // The selected bgm is cleared before showBgm runs with the new item.
            case 8:
                LorbeVikSettingWidget settingWidget = (LorbeVikSettingWidget) target;
                LorbeVikVoiceBgmEntity.BagAudiosDTO BagAudiosDTO = (LorbeVikVoiceBgmEntity.BagAudiosDTO) payload;
               settingWidget.selectedBgm = null;
                settingWidget.showBgm(BagAudiosDTO);
                break;
            case 9:
                LorveBexRecordEntity.Item dto = (LorveBexRecordEntity.Item) payload;
                LorveBexHistoryFragment view = (LorveBexHistoryFragment) target;
                // The history page queries the task with the item's taskId.
                view.viewModel.queryMuscleTask(dto.taskId);
                break;
            // Passes the payload string to the cover view's blurImage.
            case 11:
               BeltaRaPlayActivity activity1 = (BeltaRaPlayActivity) target;
                String content = (String) payload;
                activity1.binding.mCoverView.blurImage(content);
                break;
            // Resolves the picked Uri to a file path; an empty path stops the case without
            // compressing anything.
            case 12:
                AiSelreRenFragment enhanceFragment = (AiSelreRenFragment) target;
                Uri uri = (Uri) payload;
                String imagePath = FileUtils.getFilePathByUri(uri);
                if (!TextUtils.isEmpty(imagePath)) {
                    float fileSizeB2 = new File(imagePath).length();
                    // Example: a 12 MB file is above the 10 MB limit, so it is re-saved under
                    // "ai_pic_enhance" and the new path is compressed. Smaller files are
                    // compressed from their original path.
                    float maxFileSizeMB2 = fileSizeB2 / 1024.0F / 1024.0F;
                    float maxFileSizeMB3 = 10.0F;
                    if (maxFileSizeMB2 > maxFileSizeMB3) {
                        String filePath = FileUtils.saveBitmapToDir(imagePath, "ai_pic_enhance");
                        File newFile = new File(filePath);
                        double fileNewSizeB = newFile.length();
                        enhanceFragment.compressImage(filePath);
                    } else {
                        enhanceFragment.compressImage(imagePath);
                    }
                }
                break;
            // Decodes the image at the payload path, rotates it by its EXIF data and scales it
            // before saving.
            case 13:
                PelviNorActivity mosaicActivity =(PelviNorActivity) target;
                String data13 =(String) payload;
                Bitmap bitmap = BitmapFactory.decodeFile(data13);
                bitmap = FileUtils.rotateBitmapByExif(data13, bitmap);
                bitmap = ImageCompressUtils.scaleToMaxSize(bitmap);
                // The target path is one fixed PNG name under the "ai_pic_mosaic" directory, so
                // every run saves to the same file.
                String defaultImageSaveFilePath = FileUtils.getQuatetorDir(mosaicActivity,
                        "ai_pic_mosaic").concat(File.separator).concat("ai_normal_mosaic_pic.png");
                // The save runs asynchronously and OpenSmearCallback receives its outcome.
                FileUtils.saveBitmapPngAsync(bitmap, new OpenSmearCallback(mosaicActivity), defaultImageSaveFilePath);
                break;
            // Saves the local video at the payload path to the gallery with the current activity
            // as context; the target is only cast, not used.
            case 14:
                DanceVideoUrlListener videoUrlListener = (DanceVideoUrlListener) target;
                String localFilePath14 =(String) payload;
                Context context = AppContext.getCurrentActivity();
                NetworkUtils.saveVideoToGallery(context, localFilePath14, new app.zaltarel.SaveVideoCallback());
                break;
            default:
                ChatActivityHolder callback11 = (ChatActivityHolder) target;
                String error = (String) payload;
                // Loading is hidden before the toast appears.
                callback11.activity.hideLoading();
                Context context11 = callback11.activity;
                // Payload "1" selects the rename-failed message; any other string selects the
                // delete-failed message.
                String prompt = error.equals("1") ?
                        "修改名称失败,请稍后重试" :
                        "删除失败,请稍后重试";
                Toast.makeText(context11, prompt, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
