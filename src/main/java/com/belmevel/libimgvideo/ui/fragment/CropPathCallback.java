/*
 * Receives the path of a resized slot image after it has been written as JPEG. A non-empty path
 * becomes the slot's path in the fragment and in picAttribute, and is also stored as that slot's
 * crop source. An empty path leaves the original in place. The thumbnail refresh is then posted to
 * the UI thread through CropPathUiRunnable.
 */
package com.belmevel.libimgvideo.ui.fragment;

import app.core.AppContext;
import app.lorrotor.ImageLayout;

/**
 * 缩放后的槽位图片保存完成回调：更新对应槽位的路径，再在主线程刷新缩略图。
 */
public final class CropPathCallback implements com.belmevel.baselib.utils.FileUtils.OnFileWrittenListener {

    public final AiImgVideoFragment fragment;
    public final ImageLayout imageLayout;
    /**
     * Original file, shown instead when the save returns an empty path.
     */
    public final String sourcePath;

    public CropPathCallback(AiImgVideoFragment fragment, ImageLayout imageLayout, String sourcePath) {
        this.fragment = fragment;
        this.imageLayout = imageLayout;
        this.sourcePath = sourcePath;
    }

    @Override
    public final void onFileWritten(String pathResult) {
        if (!pathResult.isEmpty()) {
            // The copy becomes the slot's path, so the crop source is recorded under it too.
            com.belmevel.baselib.manager.CropImageRepository.getInstance().saveSource(imageLayout.id, pathResult);
            if (imageLayout == ImageLayout.ThirdLeft) {
                fragment.leftImgPath = pathResult;
                fragment.picAttribute.leftPicPath = pathResult;
            }

            if (imageLayout == ImageLayout.ThirdMiddle) {
                fragment.middleImgPath = pathResult;
                fragment.picAttribute.middlePicPath = pathResult;
            }

            if (imageLayout == ImageLayout.ThirdRight) {
                fragment.rightImgPath = pathResult;
                fragment.picAttribute.rightPicPath = pathResult;
            }
        }
        // The refresh is posted even after a failed save, so the slot still shows an image.
        AppContext.getCurrentActivity().runOnUiThread(new CropPathUiRunnable(this, pathResult));
    }
}
