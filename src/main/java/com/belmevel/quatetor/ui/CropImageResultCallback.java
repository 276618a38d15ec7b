/*
 * Handles the crop screen's result for the activity's three image slots: left, middle and right.
 * For each slot, a positive id in the returned intent is loaded as a crop record from the static
 * database session, which is built on first need. The slot's path field takes the cropped path, or
 * the source path when no crop was saved. The image is then loaded into the matching view. Slots
 * without an id keep their previous path and image.
 */
package com.belmevel.quatetor.ui;

import app.db.DaoSessionFactory;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.entities.CropImageEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.ui.CropImageActivity;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;


public final class CropImageResultCallback implements ActivityResultCallback {
    public final AiViDuImgVideoActivity activity;

    public CropImageResultCallback(AiViDuImgVideoActivity aiViDuImgVideoActivity) {
        this.activity = aiViDuImgVideoActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Intent intent = ((ActivityResult) obj).getData();
        // A result with no data leaves all three slots unchanged.
        if (intent != null) {
            AiViDuImgVideoActivity aiViDuImgVideoActivity2 = this.activity;
            int defaultIndex = CropImageActivity.DEFAULT_INDEX;
            // each extra holds the id of a stored crop record
            long longExtra = intent.getLongExtra("crop_left_img_path", 0);
            long longExtra2 = intent.getLongExtra("crop_middle_img_path", 0);
            long longExtra3 = intent.getLongExtra("crop_right_img_path", 0);
            // Ids default to 0 when absent, so only values above 0 trigger a load.
            if (longExtra > 0) {
                // The session is a static field shared beyond this class; it is built lazily from
                // the application's database. The check is repeated before each slot, so any
                // combination of present ids works.
                if (GreenDaoMigrator.daoSession == null) {
                    GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                }
                CropImageEntity cropImageEntity = GreenDaoMigrator.daoSession.cropImageEntityDao.load(longExtra);
                aiViDuImgVideoActivity2.getClass();
                // Example: a record with an empty cropImgPath falls back to its sourceImgPath.
                aiViDuImgVideoActivity2.leftImagePath = TextUtils.isEmpty(cropImageEntity.cropImgPath) ? cropImageEntity.sourceImgPath : cropImageEntity.cropImgPath;
                AiViDuImgVideoActivity aiViDuImgVideoActivity3 = this.activity;
                // Loads the left path into ivLeft, passing 213 dp converted to pixels together
                // with the activity's item width.
                ImageLoader.loadBitmapScaledToWidth(aiViDuImgVideoActivity3, aiViDuImgVideoActivity3.binding.ivLeft, aiViDuImgVideoActivity3.leftImagePath, ImageLayoutUtil.dpToPx(213), this.activity.getItemWidth());
            }
            if (longExtra2 > 0) {
                if (GreenDaoMigrator.daoSession == null) {
                    GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                }
                CropImageEntity cropImageEntity2 = GreenDaoMigrator.daoSession.cropImageEntityDao.load(longExtra2);
                aiViDuImgVideoActivity2.getClass();
                // Same steps as the left slot, writing middleImagePath and loading it into
                // ivMiddle.
                aiViDuImgVideoActivity2.middleImagePath = TextUtils.isEmpty(cropImageEntity2.cropImgPath) ? cropImageEntity2.sourceImgPath : cropImageEntity2.cropImgPath;
                AiViDuImgVideoActivity aiViDuImgVideoActivity4 = this.activity;
                ImageLoader.loadBitmapScaledToWidth(aiViDuImgVideoActivity4, aiViDuImgVideoActivity4.binding.ivMiddle, aiViDuImgVideoActivity4.middleImagePath, ImageLayoutUtil.dpToPx(213), this.activity.getItemWidth());
            }
            if (longExtra3 > 0) {
                if (GreenDaoMigrator.daoSession == null) {
                    GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                }
                CropImageEntity cropImageEntity3 = GreenDaoMigrator.daoSession.cropImageEntityDao.load(longExtra3);
                aiViDuImgVideoActivity2.getClass();
                // Same steps again for the right slot, using rightImagePath and ivRight.
                aiViDuImgVideoActivity2.rightImagePath = TextUtils.isEmpty(cropImageEntity3.cropImgPath) ? cropImageEntity3.sourceImgPath : cropImageEntity3.cropImgPath;
                AiViDuImgVideoActivity aiViDuImgVideoActivity5 = this.activity;
                ImageLoader.loadBitmapScaledToWidth(aiViDuImgVideoActivity5, aiViDuImgVideoActivity5.binding.ivRight, aiViDuImgVideoActivity5.rightImagePath, ImageLayoutUtil.dpToPx(213), this.activity.getItemWidth());
            }
        }
    }
}
