/*
 * Runs one UI action chosen by taskType against a target whose concrete class depends on that
 * type; each branch casts target and returns. Type 0 prepares the smear page and builds an outline
 * image from the smear view's mask. Types 1 to 6 show toasts, panels or progress changes on
 * different screens. Any other type fills an inspiration list with a fixed JSON reply.
 */
package pelvinor.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.base.BaseFragment;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.widgets.QuateTorBornClickView;
import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageViewV2;
import com.belmevel.baselib.widgets.QuateTorSmearImageView;
import com.belmevel.baselib.widgets.SmearTextForwarder;
import com.belmevel.libaipicmosaic.ui.AiPicSmearActivity;
import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;
import com.belmevel.libimgvideo.ui.fragment.ImgVideoSingleFragment;
import com.belmevel.libimgvideo.viewmodel.DeleteHistoryCallback;
import com.belmevel.libpicdance.ui.AiZaltaRelMoreTemplateActivity;
import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;

import app.imghistory.AiImgVideoHistoryFragment;

import app.quatetor.network.InspirationListCallback;

import java.io.File;

import task.BornClickTask;

public final class UiTaskRunnable implements Runnable {

    public final Object target;
    public final int taskType;

    /**
     * The type must match the target's class, or the cast in run throws.
     */
    public UiTaskRunnable(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public void run() {
        if (taskType == 0) {
            AiPicSmearActivity smearActivity = (AiPicSmearActivity) target;
            // 更新底部按钮状态
            QuateTorBornClickView bottomActionBtn = smearActivity.bornClickView;
            // The button update is handed to the main executor of the button's context.
            ContextCompat.getMainExecutor(bottomActionBtn.context)
                    .execute(new BornClickTask(1, bottomActionBtn, true));

            // 配置自定义的返回监听
            if (smearActivity.backPressCallback == null)
                smearActivity.backPressCallback = new AiPicSmearBackCallback(smearActivity);
            // One callback is reused per activity and re-enabled, then registered with the back
            // dispatcher each time this branch runs.
            smearActivity.backPressCallback.setEnabled(true);

            // 配置返回键监听
            smearActivity.getOnBackPressedDispatcher().addCallback(smearActivity.backPressCallback);

            // 获取画笔轮廓
            int maxSize = 1024;
            QuateTorSmearImageView smearView = smearActivity.smearImageView;
            // The source image is decoded from clipName and rotated by its EXIF orientation before
            // it is sized.
            Bitmap original = BitmapFactory.decodeFile(smearView.clipName);
            Bitmap resized = FileUtils.rotateBitmapByExif(smearView.clipName, original);
            int resizedWidth = resized.getWidth();
            int resizedHeight = resized.getHeight();
            // Scales so the longer side becomes 1024 while keeping the aspect ratio; for example,
            // 3000x2000 gives ratio 1.5 and becomes 1024x682. Images of 1024 or less keep their
            // size.
            if (Math.max(resizedWidth, resizedHeight) > maxSize) {
                float ratio = (float) resizedWidth / resizedHeight;
                if (resizedWidth > resizedHeight) {
                    resizedHeight = (int) (maxSize / ratio);
                    resizedWidth = maxSize;
                } else {
                    resizedWidth = (int) (maxSize * ratio);
                    resizedHeight = maxSize;
                }
                resized = Bitmap.createScaledBitmap(resized, resizedWidth, resizedHeight, true);
            }
            // targetImg is an ARGB copy of the scaled image; the outline is drawn onto it and then
            // saved.
            Bitmap targetImg = Bitmap.createBitmap(resizedWidth, resizedHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(targetImg);
            canvas.drawBitmap(resized, 0, 0, null);

            // The outline uses cacheBitmap's pixel coordinates and is drawn onto targetImg without
            // scaling.
            int width = smearView.cacheBitmap.getWidth(),
                    height = smearView.cacheBitmap.getHeight();
            smearView.clipOutline = new Path();
            // Mark transparent pixels
            boolean[][] map = new boolean[width][height];
            for (int x = 0; x < width; x++)
                for (int y = 0; y < height; y++) {
                    // Alpha below 128 counts as transparent; for example, alpha 127 gives true and
                    // 128 gives false.
                    int pixel = smearView.cacheBitmap.getPixel(x, y);
                    map[x][y] = Color.alpha(pixel) < 128;
                }

            // Trace edges between transparent and opaque neighbours
            for (int x = 0; x < width - 1; x++)
                for (int y = 0; y < height - 1; y++) {
                    // Each pair of horizontally or vertically adjacent cells that differ adds a
                    // one-pixel segment between their centres, offset by 0.5. The loops stop one
                    // short of each edge so that x+1 and y+1 stay in range.
                    boolean current = map[x][y];
                    if (current != map[x + 1][y]) {
                        smearView.clipOutline.moveTo(x + 0.5f, y + 0.5f);
                        smearView.clipOutline.lineTo(x + 1 + 0.5f, y + 0.5f);
                    }
                    if (current != map[x][y + 1]) {
                        smearView.clipOutline.moveTo(x + 0.5f, y + 0.5f);
                        smearView.clipOutline.lineTo(x + 0.5f, y + 1 + 0.5f);
                    }
                }
            smearView.postInvalidate();

            // Draw canvas
            canvas.drawPath(smearView.clipOutline, smearView.outlinePaint);

            // The image goes to ai_pic_mosaic/ai_pic_mosaic_smear_area.png under the app directory
            // through the async save, with a SmearTextForwarder for the smear view as the
            // callback.
            String outputPath = FileUtils.getQuatetorDir(smearView.context, "ai_pic_mosaic")
                    .concat(File.separator).concat("ai_pic_mosaic_smear_area.png");
            FileUtils.saveBitmapJpegAsync(targetImg, new SmearTextForwarder(smearView),
                    outputPath);

            // Once the save has started, the view switches to showing strokeBitmap.
            smearView.setImageBitmap(smearView.strokeBitmap);
            smearView.postInvalidate();
            return;
        }

        if (taskType == 1) {
            BaseFragment fragment = (AiImgVideoHistoryFragment) target;
            Toast.makeText(fragment.activity, "任务创建失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Type 2 shows the download-failed panel of the play activity.
        if (taskType == 2) {
            ((QuateTorDownloadFailedPageViewV2) ((AiImgVideoPlayActivity) target).binding.contentPanel)
                    .setVisibility(View.VISIBLE);
            return;
        }

        if (taskType == 3) {
            ImgVideoSingleFragment fragment = (ImgVideoSingleFragment) target;
            Toast.makeText(fragment.activity, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (taskType == 4) {
            ((DeleteHistoryCallback) target).viewModel.loading.setValue(false);
            return;
        }

        if (taskType == 5) {
            ((AiZaltaRelMoreTemplateActivity) target).playVisibleVideos();
            return;
        }

        if (taskType == 6) {
            AiZaltaRelPlayActivity activity = (AiZaltaRelPlayActivity) target;
            // Type 6 hides the fast progress layout only when it exists.
            if (activity.fastProgressLayout != null)
                activity.fastProgressLayout.setVisibility(View.GONE);
            // Every type not handled above, including negative ones, falls through to the
            // inspiration list update below.
            return;
        }

        // 剩余任务
        ((InspirationListCallback) target).host.contentList
                .setValue("{\"code\":1,\"msg\":null,\"result\":[{\"content\":\"\u804c\u4e1a\u751f\u6daf\u89c4\u5212\"},{\"content\":\"\u81ea\u6211\u4ecb\u7ecd\"},{\"content\":\"\u4e2d\u56fd\u4f20\u7edf\u6587\u5316\u827a\u672f\u7684\u9b45\u529b\"},{\"content\":\"\u751f\u6001\u73af\u5883\u4fdd\u62a4\u5021\u8bae\"},{\"content\":\"\u5927\u5b66\u751f\u521b\u65b0\u521b\u4e1a\u8ba1\u5212\u4e66\"},{\"content\":\"\u6625\u8282\u4f20\u7edf\u4e60\u4fd7\u7684\u6f14\u53d8\"},{\"content\":\"\u300a\u9ed1\u795e\u8bdd\u609f\u7a7a\u300b\u6587\u5316\u5206\u6790\"},{\"content\":\"\u5b66\u751f\u4f1a\u8ff0\u804c\u62a5\u544a\"},{\"content\":\"\u804c\u4e1a\u751f\u6daf\u89c4\u5212\"}]}");
    }
}
