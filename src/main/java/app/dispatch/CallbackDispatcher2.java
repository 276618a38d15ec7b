/*
 * Sends results from several screens back to the object that started them. Each dispatcher is
 * built with a numeric Tag and a target, and the framework later calls onActivityResult or
 * onConfirm2 on it. onActivityResult switches on Tag and casts both target and the incoming value
 * to the types that branch expects. It then updates that screen's fields, starts another activity
 * or background work, or reselects a template. onConfirm2 ignores Tag and always hands off to the
 * target's submitGenerate. Both fields are final, so one instance always serves the same branch.
 */
package app.dispatch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.lorrotor.ImageLayout;
import app.guide.DelayedTaskRunnable;
import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaipicsing.CalnoVikMakeActivity;
import com.belmevel.quatetor.ui.AiInspirationRalriTraActivity;
import com.belmevel.quatetor.ui.AiViDuImgVideoActivity;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.CropImageRepository;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.pop.PopFuncUsePerm;
import com.belmevel.baselib.ui.CalnoVikRestoreActivity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libaipicmosaic.PelviNorActivity;
import com.belmevel.libimgvideo.ui.fragment.AiImgVideoFragment;
import com.lorvozo.libaippt.entities.PowerPointTemplateEntity;
import com.lorvozo.libaippt.pop.PopDelReminder;
import com.lorvozo.libaippt.ui.fragment.PowerPointConfigFragment;


import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * One object serves several single-method callback interfaces. Tag selects the branch in
 * onActivityResult. target is cast to whatever type the invoked callback expects, so a target of
 * the wrong type throws ClassCastException only when that callback fires.
 */
public final class CallbackDispatcher2 implements ActivityResultCallback, PopFuncUsePerm.FuncUsePermListener, PopDelReminder.ConfirmListener {
    /**
     * Compared against 12, 13, 16, 17, 20 and 21; every other value, including 0, runs the
     * template branch.
     */
    public final int Tag;
    /**
     * Screen the callbacks act on, held strongly for the dispatcher's lifetime; its runtime type
     * must match what the branch chosen by Tag casts it to.
     */
    public final Object target;

    public CallbackDispatcher2(int tag, Object obj) {
        Tag = tag;
        target = obj;
    }

    @Override
    public void onConfirm2() {
        // Does not look at Tag, so any dispatcher registered as this listener must have been built
        // with an AiInspirationRalriTraActivity target.
        AiInspirationRalriTraActivity activity = (AiInspirationRalriTraActivity) target;
        activity.submitGenerate();
    }

    @Override
    public void onActivityResult(Object o) {
        // Any tag not listed falls to default, which treats target as a PowerPointConfigFragment and
        // o as an ActivityResult.
        switch (Tag) {
            // The ActivityResult is cast but never inspected; this branch only derives a still
            // image from the user's saved test video.
            case 12:
                DallaVoMakeActivity makeActivity = (DallaVoMakeActivity) target;
                ActivityResult result = (ActivityResult) o;
                // Loading is shown before the path check, so both exits must hide it again; the
                // early return does so before leaving.
                makeActivity.showLoading();
                String avatarVideoPath = UserManage.getUserBean().dallaVoFuncTestCharVideoPath;
                if (TextUtils.isEmpty(avatarVideoPath)) {
                    Toast.makeText(makeActivity, "请初始化口播视频调试", Toast.LENGTH_SHORT).show();
                    makeActivity.hideLoading();
                    return;
                }
                // The video's first frame becomes the picture, written under a fixed name in the
                // ai_person folder, so each run overwrites the previous file.
                Bitmap firstFrame = VideoManager.getInstance().getFirstFrame(avatarVideoPath);
                String imagePath = FileUtils.getQuatetorDir(makeActivity, "ai_person") + File.separator + "img_func_test.png";
                Objects.toString(firstFrame);
                // A null frame skips the save without any message; the listener is reached only
                // when the asynchronous write finishes.
                if (firstFrame != null) {
                    FileUtils.saveBitmapPngAsync(firstFrame, new androidx.camera.lifecycle.DallaVoFigureSelectListener(avatarVideoPath, 4, makeActivity), imagePath);
                }
                // Runs right after the save is queued, not after it completes.
                makeActivity.hideLoading();
                break;
            // Picked image for one of three slots: selectedSlot 0, 1 and 2 map to the left, middle
            // and right layouts, and any other value leaves every slot unchanged.
            case 21:
                AiImgVideoFragment imgVideoFragment = (AiImgVideoFragment) target;
                Uri uri = (Uri) o;
                if (uri != null) {
                    String path = FileUtils.getFilePathByUri(uri);
                    // A path that cannot be resolved only shows a toast; a null URI does nothing
                    // at all.
                    if (TextUtils.isEmpty(path)) {
                        Toast.makeText(imgVideoFragment.context, "无法获取图片路径", Toast.LENGTH_SHORT).show();
                    } else {
                        // Choosing a fresh picture while a history photo is loaded drops the
                        // history item.
                        if (imgVideoFragment.isHistoryTkPhoto()) {
                            imgVideoFragment.historyItem = null;
                        }
                        // Each slot keeps its fragment path, picAttribute path and source MD5 in
                        // step, registers the source with CropImageRepository under the layout id,
                        // sets the slot state to 1 and reloads the cropped preview; the middle and
                        // right blocks repeat this for their own fields.
                        if (imgVideoFragment.selectedSlot == 0) {
                            imgVideoFragment.picAttribute.originalLeftPicMD5 = FileUtils.computeMd5(path);
                            imgVideoFragment.leftImgPath = path;
                            imgVideoFragment.picAttribute.leftPicPath = path;
                            CropImageRepository.getInstance().saveSource(ImageLayout.ThirdLeft.id, imgVideoFragment.leftImgPath);
                            imgVideoFragment.updateLeftSlot(1);
                            imgVideoFragment.loadCroppedImage(imgVideoFragment.leftImgPath, ImageLayout.ThirdLeft);
                        }
                        if (imgVideoFragment.selectedSlot == 1) {
                            imgVideoFragment.picAttribute.originalMiddlePicMD5 = FileUtils.computeMd5(path);
                            imgVideoFragment.middleImgPath = path;
                            imgVideoFragment.picAttribute.middlePicPath = path;
                            CropImageRepository.getInstance().saveSource(ImageLayout.ThirdMiddle.id, imgVideoFragment.middleImgPath);
                            imgVideoFragment.updateMiddleSlot(1);
                            imgVideoFragment.loadCroppedImage(imgVideoFragment.middleImgPath, ImageLayout.ThirdMiddle);
                        }
                        if (imgVideoFragment.selectedSlot == 2) {
                            imgVideoFragment.picAttribute.originalRightPicMD5 = FileUtils.computeMd5(path);
                            imgVideoFragment.rightImgPath = path;
                            imgVideoFragment.picAttribute.rightPicPath = path;
                            CropImageRepository.getInstance().saveSource(ImageLayout.ThirdRight.id, imgVideoFragment.rightImgPath);
                            imgVideoFragment.updateRightSlot(1);
                            imgVideoFragment.loadCroppedImage(imgVideoFragment.rightImgPath, ImageLayout.ThirdRight);
                        }
                    }
                }
                break;
            // The resolved path is wrapped in a LocalPictureVideoResult and passed under
            // KEY_BUNDLE_DATA to CalnoVikRestoreActivity through the activity's restoreLauncher.
            case 13:
                CalnoVikMakeActivity calnoVikActivity = (CalnoVikMakeActivity) target;
                Uri uri1 = (Uri) o;
                if (uri1 != null) {
                    String path = FileUtils.getFilePathByUri(uri1);
                    if (!TextUtils.isEmpty(path)) {
                        LocalPictureVideoResult bizResult = new LocalPictureVideoResult();
                        bizResult.filePath = path;
                        Intent intent = new Intent(calnoVikActivity, CalnoVikRestoreActivity.class);
                        intent.putExtra("KEY_BUNDLE_DATA", bizResult);
                        calnoVikActivity.restoreLauncher.launch(intent);
                    }
                } else {
                    // Reached only for a null URI; a non-null URI whose path is empty returns with
                    // no message.
                    Toast.makeText(calnoVikActivity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
                }
                break;
            // Resolves the path here and hands the rest of the work to a DispatchRunnable built
            // with code 20 and the path.
            case 17:
                AiDrawingFragment drawingFragment = (AiDrawingFragment) target;
                Uri uri2 = (Uri) o;
                if (uri2 != null) {
                    String path = FileUtils.getFilePathByUri(uri2);
                    if (!TextUtils.isEmpty(path)) {
                        // Each pick creates its own cached thread pool and submits one task to it,
                        // so this callback returns without waiting for that work.
                        Executors.newCachedThreadPool().submit(new dispatch.DispatchRunnable(drawingFragment, 20, path));
                    }
                }
                break;
            case 20:
                PelviNorActivity pelviNorActivity = (PelviNorActivity) target;
                Uri uri6 = (Uri) o;
                if (uri6 != null) {
                    // The UI task with code 18 is posted before the path is resolved, so it is
                    // queued even when the upload is later skipped.
                    pelviNorActivity.runOnUiThread(new DelayedTaskRunnable(18, pelviNorActivity));
                    // imagePath is stored even when empty; only a non-empty path is passed to
                    // mosaicViewModel for upload.
                    pelviNorActivity.imagePath = FileUtils.getFilePathByUri(uri6);
                    if (!TextUtils.isEmpty(pelviNorActivity.imagePath)) {
                        pelviNorActivity.mosaicViewModel.uploadImage(pelviNorActivity.imagePath);
                    }
                }
                break;
            // The granted map passed in o is not consulted; the state is read again from
            // PermissionUtils.
            case 16:
                AiViDuImgVideoActivity capThis2 = (AiViDuImgVideoActivity) target;
                Map<String, Boolean> permMap = (Map<String, Boolean>) o;
                int permStatus = PermissionUtils.getPermissionState(capThis2);
                // States 1 and 2 go on to the add action, state 3 is recorded through SpConfig,
                // and any other state does nothing.
                if (permStatus != 1 && permStatus != 2) {
                    if (permStatus == 3) {
                        SpConfig.markStorePermissionDenied();
                    }
                } else {
                    // Clicks the add layout for the current tab so its handler runs again: tab 1
                    // is left, tab 2 is middle, and anything else is right.
                    if (capThis2.selectedTab == 1) {
                        capThis2.binding.layoutAddLeft.performClick();
                    } else if (capThis2.selectedTab == 2) {
                        capThis2.binding.layoutAddMiddle.performClick();
                    } else {
                        capThis2.binding.layoutAddRight.performClick();
                    }
                }
                break;
            // Acts only on RESULT_OK with isUseTemplate set; position defaults to 0 when absent.
            default:
                PowerPointConfigFragment capThis = (PowerPointConfigFragment) target;
                ActivityResult result2 = (ActivityResult) o;
                if (result2.getResultCode() == Activity.RESULT_OK) {
                    Intent bizIntent = result2.getData();
                    if (bizIntent != null && bizIntent.getBooleanExtra("isUseTemplate", false)) {
                        int index = bizIntent.getIntExtra("position", 0);
                        // While the all-templates panel is visible, the choice comes from that
                        // panel's own selection instead of position and is then located by id in
                        // the main list.
                        if (capThis.binding.clWatchAllTemplate.getVisibility() == View.VISIBLE) {
                            List<PowerPointTemplateEntity.ResultBean> popupItems = capThis.pptTemplateAdapter.items;
                            String finalTemplateId;
                            int position = 0;
                            // Takes the first selected entry; the list must be non-empty, because
                            // the fallback reads element 0.
                            while (true) {
                                if (position >= popupItems.size()) {
                                    // nothing selected: fall back to the first template
                                    finalTemplateId = popupItems.get(0).getTemplateId();
                                    break;
                                }
                                PowerPointTemplateEntity.ResultBean bean = popupItems.get(position);
                                if (bean.isSelectState()) {
                                    finalTemplateId = bean.getTemplateId();
                                    break;
                                }
                                position++;
                            }
                            // Matches by template id. For example, a panel of [A, B selected, C]
                            // and a main list of [C, B, A] give id B and currentIndex 1; an id
                            // missing from the main list leaves currentIndex at 0.
                            List<PowerPointTemplateEntity.ResultBean> templateItems = capThis.templateListAdapter.items;
                            int currentIndex = 0;
                            for (int j = 0; j < templateItems.size(); j++) {
                                if (finalTemplateId.equals(templateItems.get(j).getTemplateId())) {
                                    currentIndex = j;
                                    break;
                                }
                            }
                            capThis.binding.clWatchAllTemplate.setVisibility(View.GONE);
                            capThis.templateListAdapter.selectTemplate(currentIndex);
                            capThis.binding.rvTemplate.scrollToPosition(currentIndex);
                        } else {
                            // With the panel hidden, the returned position indexes the main list
                            // directly and is not range-checked here.
                            capThis.templateListAdapter.selectTemplate(index);
                            capThis.binding.rvTemplate.scrollToPosition(index);
                        }
                    }
                }
                break;
        }
    }
}
