/*
 * Routes many kinds of UI callbacks to one screen or fragment, picking the branch from the int
 * mode given at construction and casting target to the type that branch expects. onActivityResult
 * handles a storage-permission result (mode 17), an image picked for the left or right slot of a
 * two-image fragment (mode 24), and, for every other mode, an image picked to open a restore
 * screen. onConfirm deletes a record, onConfirm2 starts a job on one of two screens,
 * onScrollChange shows or hides a scroll button, and onVideoSelected stores a picked video path. A
 * mode paired with a target of another type fails with ClassCastException at the cast.
 */
package app.dispatch;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import app.lorrotor.ImageLayout;
import app.mivovia.ManagedMediaPlayer;
import app.cropper.ui.FeedbackChoiceAdapter;
import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;
import com.belmevel.quatetor.ui.AiInspirationPicToPicActivity;
import com.belmevel.quatetor.ui.AiViDuImgVideoActivity;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopFuncUsePerm;
import com.belmevel.baselib.ui.AiZaltaRelRestoreActivity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libaimuscle.ui.LorveBexPicDetailActivity;
import com.belmevel.libaimusic.BeltaRaScriptAnswerActivity;
import com.belmevel.libimgvideo.ui.fragment.DoubleImgVideoFragment;
import com.belmevel.libpicdance.ui.AiZaltaRelMakeActivity;
import imgvideo.adapter.MusicItemAdapter;

import java.util.Map;

public final class CallbackDispatcher
    implements PopFuncUsePerm.FuncUsePermListener, androidx.activity.result.ActivityResultCallback, FeedbackChoiceAdapter.OnFeedbackChoseListener,
    PopDeleteRemind.ConfirmListener, NestedScrollView.OnScrollChangeListener, MusicItemAdapter.MusicItemCallback, ManagedMediaPlayer.PlayerListener,
    com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView.VideoSelectCallback {

    /**
     * Fixed at construction; every switch in this class reads it to choose which screen's logic
     * runs.
     */
    public final int mode;
    /**
     * Held as Object and cast inside each branch, so its real type must match what the mode's
     * branch casts it to.
     */
    public final Object target;

    public CallbackDispatcher(int i, Object o) {
        this.mode = i;
        this.target = o;
    }

    @Override
    public final void onActivityResult(Object param) {
        Object obj = target;
        switch (mode) {
        case 17:
            AiInspirationPicToPicActivity aiInspirationPicToPicActivity = (AiInspirationPicToPicActivity) obj;
            Map map = (Map) param;
            int i = AiInspirationPicToPicActivity.DEFAULT_VALUE;
            aiInspirationPicToPicActivity.getClass();

            // Only the permission check's return code decides the outcome: 1 or 2 re-triggers the
            // controls layout's click so the pick flow runs again, 3 records the denial in
            // SpConfig, and any other code does nothing.
            switch (PermissionUtils.checkStoragePermission(aiInspirationPicToPicActivity)) {
                case 1:
                case 2:
                    aiInspirationPicToPicActivity.binding.controlsLayout.performClick();
                    return;
                case 3:
                    SpConfig.markStorePermissionDenied();
                    return;
                default:
                    return;
            }
        case 24:
            DoubleImgVideoFragment doubleImgVideoFragment = (DoubleImgVideoFragment) obj;
            Uri uri = (Uri) param;
            int i2 = DoubleImgVideoFragment.DEFAULT_VALUE;
            doubleImgVideoFragment.getClass();
            // A null Uri or a Uri with no resolvable file path leaves the fragment's state
            // untouched.
            if (uri != null) {
                String filePathByUri = FileUtils.getFilePathByUri(uri);
                if (!TextUtils.isEmpty(filePathByUri)) {
                    // When isTkPhoto is true, any earlier history item is dropped before the new
                    // image is stored.
                    if (doubleImgVideoFragment.isTkPhoto()) {
                        doubleImgVideoFragment.historyItem = null;
                    }

                    // clickedSide 0 fills the left slot and 1 the right; any other value fills
                    // neither. For example, clickedSide 1 sets rightImgPath and rightPicPath,
                    // marks the right state as 1, and compresses with ImageLayout.DoubleRight. The
                    // MD5 is taken from the picked file before compressPickedImage runs.
                    if (doubleImgVideoFragment.clickedSide == 0) {
                        doubleImgVideoFragment.picAttribute.originalLeftPicMD5 =
                                FileUtils.computeMd5(filePathByUri);
                        doubleImgVideoFragment.leftImgPath = filePathByUri;
                        doubleImgVideoFragment.picAttribute.leftPicPath = filePathByUri;
                        doubleImgVideoFragment.updateLeftState(1);
                        doubleImgVideoFragment.compressPickedImage(doubleImgVideoFragment.leftImgPath,
                                ImageLayout.DoubleLeft);
                    }

                    if (doubleImgVideoFragment.clickedSide == 1) {
                        doubleImgVideoFragment.picAttribute.originalRightPicMD5 =
                                FileUtils.computeMd5(filePathByUri);
                        doubleImgVideoFragment.rightImgPath = filePathByUri;
                        doubleImgVideoFragment.picAttribute.rightPicPath = filePathByUri;
                        doubleImgVideoFragment.updateRightState(1);
                        doubleImgVideoFragment.compressPickedImage(doubleImgVideoFragment.rightImgPath,
                                ImageLayout.DoubleRight);
                    }

                }
            }
            return;
        default:
            // Covers every mode other than 17 and 24. A null Uri and an empty path both end in the
            // same short toast, with no launch.
            AiZaltaRelMakeActivity aiZaltaRelMakeActivity = (AiZaltaRelMakeActivity) obj;
            Uri uri2 = (Uri) param;
            if (uri2 != null) {
                String filePathByUri2 = FileUtils.getFilePathByUri(uri2);
                if (TextUtils.isEmpty(filePathByUri2)) {
                    Toast.makeText(aiZaltaRelMakeActivity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The wrapper is kept on the activity as restoreResult and also sent as the
                // "KEY_BUNDLE_DATA" extra, so the activity still holds it after the restore screen
                // opens.
                LocalPictureVideoResult localPictureVideoResult = new LocalPictureVideoResult();
                localPictureVideoResult.filePath = filePathByUri2;
                aiZaltaRelMakeActivity.restoreResult = localPictureVideoResult;
                Intent putExtra = new Intent(aiZaltaRelMakeActivity, (Class<?>) AiZaltaRelRestoreActivity.class)
                                          .putExtra("KEY_BUNDLE_DATA", aiZaltaRelMakeActivity.restoreResult);
                // The restore screen's result comes back through restoreLauncher's own callback,
                // not through this method.
                aiZaltaRelMakeActivity.restoreLauncher.launch(putExtra);
                return;
            }
            Toast.makeText(aiZaltaRelMakeActivity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public final void onConfirm() {
        // Ignores mode: every call casts target to LorveBexPicDetailActivity and deletes the
        // record for its current taskId.
        LorveBexPicDetailActivity lorveBexPicDetailActivity = (LorveBexPicDetailActivity) this.target;
        lorveBexPicDetailActivity.viewModel.deleteRecord(lorveBexPicDetailActivity.taskId);
    }

    @Override
    public final void onConfirm2() {
        // Mode 16 starts generation right away; every other mode goes through checkPointsThenStart
        // instead.
        switch (mode) {
            case 16:
                AiInspirationBannerVideoV2Activity aiInspirationBannerVideoV2Activity = (AiInspirationBannerVideoV2Activity) target;
                int i3 = AiInspirationBannerVideoV2Activity.DEFAULT_VALUE;
                aiInspirationBannerVideoV2Activity.startGeneration();
                return;
            default:
                AiViDuImgVideoActivity aiViDuImgVideoActivity = (AiViDuImgVideoActivity) target;
                int i4 = AiViDuImgVideoActivity.NO_SELECTION;
                aiViDuImgVideoActivity.checkPointsThenStart();
                return;
        }
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        BeltaRaScriptAnswerActivity beltaRaScriptAnswerActivity = (BeltaRaScriptAnswerActivity) this.target;
        // i2 and i4 are the new and old scroll Y, so this is an upward scroll. The button is shown
        // only while the advanced options are GONE (8).
        if (i2 < i4) {
            beltaRaScriptAnswerActivity.showScrollButton = true;
            if (beltaRaScriptAnswerActivity.binding.constraintLayout1.getVisibility() == 8) {
                beltaRaScriptAnswerActivity.binding.imageView8.setVisibility(View.VISIBLE);
            }
        }
        // canScrollVertically(1) is false once the view is at its bottom or cannot scroll. This
        // check runs after the upward-scroll branch, so at the bottom it hides the button even if
        // that branch just showed it.
        if (!nestedScrollView.canScrollVertically(1)) {
            beltaRaScriptAnswerActivity.showScrollButton = false;
            beltaRaScriptAnswerActivity.binding.imageView8.setVisibility(View.GONE);
        }
    }

    /** Mode 18: the third test video of the image-to-video debug screen was picked. */
    @Override
    public void onVideoSelected(String path) {
        // For any other mode the path is ignored.
        if (mode == 18) {
            ((com.belmevel.quatetor.ui.test.AiInspirationImaToVideoTestActivity) target).finalVideo3Url = path;
        }
    }
}
