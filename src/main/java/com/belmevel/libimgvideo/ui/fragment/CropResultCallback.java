/*
 * Handles the result of the crop screen for the three image slots of AiImgVideoFragment. The
 * returned intent carries up to three database ids, one per slot. Each positive id is loaded as a
 * CropImageEntity through the shared GreenDaoMigrator session. The path picked by the fragment's
 * pickCropPath is stored on the fragment's left, middle or right path field and then drawn into
 * that slot's view. Slots whose id is missing or not positive keep their earlier path and image.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.entities.CropImageEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;
import app.dallavo.AppUtils;

public final class CropResultCallback implements ActivityResultCallback {

    public final AiImgVideoFragment fragment;

    public CropResultCallback(AiImgVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        AiImgVideoFragment fragment = this.fragment;

        Intent data = result.getData();
        if (data != null) {
            // Each extra holds the database id of a cropped image
            long leftId = data.getLongExtra("crop_left_img_path", 0L);
            long midId = data.getLongExtra("crop_middle_img_path", 0L);
            long rightId = data.getLongExtra("crop_right_img_path", 0L);

            // An absent extra reads as 0L, so only ids above zero are loaded. A result with no
            // data intent changes nothing.
            if (leftId > 0) {
                // The DAO session is created lazily on first use and kept in the static field, so
                // the later slots and other callers reuse the same session.
                if (GreenDaoMigrator.daoSession == null) {
                    GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                }
                CropImageEntity cropEntity = GreenDaoMigrator.daoSession.cropImageEntityDao.load(leftId);

                // The path is written to the fragment field first, and that same field is passed
                // to the loader, so the stored path and the displayed image always match.
                fragment.leftImgPath = fragment.pickCropPath(cropEntity);
                // The image is scaled to a target width of 168 dp, converted to pixels for the
                // device density.
                ImageLoader.loadBitmapScaledToWidth(fragment.context, fragment.binding.thirdLeftImgChooseLocal, fragment.leftImgPath,
                        ImageLayoutUtil.dpToPx(168), fragment.getImageSize());
            }
            // Same steps as the left slot, applied to the middle id, field and view.
            if (midId > 0) {
                if (GreenDaoMigrator.daoSession == null) {
                    GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                }
                CropImageEntity cropEntity = GreenDaoMigrator.daoSession.cropImageEntityDao.load(midId);

                fragment.middleImgPath = fragment.pickCropPath(cropEntity);
                ImageLoader.loadBitmapScaledToWidth(fragment.context, fragment.binding.thirdMiddleImgChooseLocal, fragment.middleImgPath,
                        ImageLayoutUtil.dpToPx(168), fragment.getImageSize());
            }

            // Same steps again, applied to the right id, field and view.
            if (rightId > 0) {
                if (GreenDaoMigrator.daoSession == null) {
                    GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                }
                CropImageEntity cropEntity = GreenDaoMigrator.daoSession.cropImageEntityDao.load(rightId);

                fragment.rightImgPath = fragment.pickCropPath(cropEntity);
                ImageLoader.loadBitmapScaledToWidth(fragment.context, fragment.binding.thirdRightImgChooseLocal, fragment.rightImgPath,
                        ImageLayoutUtil.dpToPx(168), fragment.getImageSize());
            }
        }
    }
}
