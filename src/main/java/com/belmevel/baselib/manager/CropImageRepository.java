/*
 * Keeps image-crop records in a greenDAO table: each row links a source image path, an optional
 * cropped image path, a crop rectangle, a layout type id and a service id. saveSource records a
 * fresh uncropped source, findCropped and findForSource locate a record for a path, and saveCrops
 * copies the records for the left, middle and right slots under a service id. findBySource and
 * isAllCropped check whether a service id has a record for each slot. Each lookup loads every row
 * and scans in load order, and it skips rows whose source file no longer exists.
 */
package com.belmevel.baselib.manager;

import android.text.TextUtils;

import com.belmevel.baselib.entities.CropImageEntity;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.UserCodeManager;
import app.core.AppContext;
import app.db.DaoSessionFactory;
import app.lorrotor.ImageLayout;
import app.json.JsonParser;
import app.text.TextBuilder;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * Every static method creates GreenDaoMigrator.daoSession lazily from the registered application before
 * touching the DAO.
 */
public final class CropImageRepository {

    /**
     * Lazily created without synchronization; the class keeps no instance state, and every method
     * is static.
     */
    public static CropImageRepository instance;

    public static CropImageRepository getInstance() {
        if (instance == null) {
            instance = new CropImageRepository();
        }
        return instance;
    }

    // Remote images are looked up by their local cache path
    public static CropImageEntity findForSource(int serviceTypeId, String source) {
        // http(s) sources are mapped to their local cache file path first, so stored rows must use
        // that path, not the URL.
        if (!TextUtils.isEmpty(source) && source.startsWith("http")) {
            String cachePath = buildCachePath(source);
            return getInstance().findCropped(serviceTypeId, cachePath);
        }
        return getInstance().findCropped(serviceTypeId, source);
    }

    /**
     * Each slot is looked up separately and copied if found; a slot with no matching record is
     * skipped without error.
     */
    public static void saveCrops(int serviceId, String leftPath, String middlePath, String rightPath) {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        CropImageEntity left = findForSource(ImageLayout.ThirdLeft.id, leftPath);
        if (left != null) {
            JsonParser.toJson(left);
            // insertCrop always adds a new row, so repeated calls for the same service id store
            // duplicate copies.
            insertCrop(left, serviceId);
        }
        CropImageEntity middle = findForSource(ImageLayout.ThirdMiddle.id, middlePath);
        if (middle != null) {
            JsonParser.toJson(middle);
            insertCrop(middle, serviceId);
        }
        CropImageEntity right = findForSource(ImageLayout.ThirdRight.id, rightPath);
        if (right != null) {
            JsonParser.toJson(right);
            insertCrop(right, serviceId);
        }

    }

    /**
     * The first argument is compared with serviceId; isAllCropped passes the history item's id
     * here.
     */
    public static CropImageEntity findBySource(int userCode, int aiImgVideoTypeId) {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        List<CropImageEntity> list = GreenDaoMigrator.daoSession.cropImageEntityDao.loadAll();
        for (CropImageEntity item : list) {
            JsonParser.toJson(item);
            if (item.serviceId == userCode && item.aiImgVideoTypeId == aiImgVideoTypeId) {
                boolean exists = FileUtils.fileExists(item.sourceImgPath);
                if (exists) {
                    return item;
                }
            }
        }
        return null;
    }

    public static CropImageEntity findCropped(int aiImgVideoTypeId, String path) {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        // Two passes over the same list: cropped rows matched by cropImgPath take priority over
        // raw source rows.
        List<CropImageEntity> list = GreenDaoMigrator.daoSession.cropImageEntityDao.loadAll();
        for (CropImageEntity item : list) {
            if (TextUtils.isEmpty(item.cropImgPath)) {
                continue;
            }
            if (item.cropImgPath.equals(path) &&
                    item.aiImgVideoTypeId == aiImgVideoTypeId) {
                boolean exists = FileUtils.fileExists(item.sourceImgPath);
                if (exists) {
                    return item;
                } else {
                    continue;
                }
            } else {
                continue;
            }
        }

        for (CropImageEntity item : list) {
            if (TextUtils.isEmpty(item.sourceImgPath)) {
                continue;
            }
            if (item.sourceImgPath.equals(path) &&
                    item.aiImgVideoTypeId == aiImgVideoTypeId) {
                JsonParser.toJson(item);
                // The second pass accepts only rows with no crop path and serviceId 0, such as
                // those written by saveSource, which sets no serviceId.
                if (TextUtils.isEmpty(item.cropImgPath) && item.serviceId == 0) {
                    boolean exists = FileUtils.fileExists(item.sourceImgPath);
                    if (exists) {
                        return item;
                    }
                }
            } else {
                continue;
            }
        }
        return null;
    }

    /**
     * Copies the crop path, type id, rectangle and source path from exist into a new row under the
     * given service id; exist itself is not changed.
     */
    public static void insertCrop(CropImageEntity exist, int userCode) {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        AbstractDao dao = GreenDaoMigrator.daoSession.cropImageEntityDao;
        CropImageEntity entity = new CropImageEntity();

        entity.serviceId = userCode;
        entity.cropImgPath = exist.cropImgPath;
        entity.aiImgVideoTypeId = exist.aiImgVideoTypeId;
        entity.crop_left = exist.crop_left;
        entity.crop_right = exist.crop_right;
        entity.crop_top = exist.crop_top;
        entity.crop_bottom = exist.crop_bottom;
        entity.sourceImgPath = exist.sourceImgPath;

        dao.insert(entity);
    }

    public static String buildCachePath(String path) {
        String keyParent = FileUtils.buildParentAndNameKey(path);
        // File name is "lg_", the MD5 of the full path, "_", then the key FileUtils builds from
        // the path's parent and name.
        String name = TextBuilder.of("lg_").append(UserCodeManager.md5(path)).append("_").append(keyParent).toString();
        // The directory comes from the current activity, so this needs an activity to be in the
        // foreground.
        return android.support.v4.media.DatabaseAccess.concat(FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "ai_img_video"), "/", name);
    }

    /**
     * Records a source with an empty crop path and a zero rectangle, which is the shape the second
     * pass of findCropped looks for.
     */
    public static void saveSource(int serviceTypeId, String localPath) {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        AbstractDao dao = GreenDaoMigrator.daoSession.cropImageEntityDao;
        CropImageEntity entity = new CropImageEntity();
        entity.crop_left = 0;
        entity.crop_top = 0;
        entity.crop_right = 0;
        entity.crop_bottom = 0;
        entity.sourceImgPath = localPath;
        entity.aiImgVideoTypeId = serviceTypeId;
        entity.cropImgPath = "";

        dao.insert(entity);
    }

    /**
     * A slot is required only when its image URL is non-empty, so an item with all three URLs
     * empty returns true; a null item returns false.
     */
    public static boolean isAllCropped(AiImgVideoHistoryEntity.ListDTO data) {
        if (data == null) {
            return false;
        }

        if (!TextUtils.isEmpty(data.firstImageUrl)) {
            CropImageEntity entity = CropImageRepository.findBySource(data.id
                    , ImageLayout.ThirdLeft.id);
            if (entity == null) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(data.twoImageUrl)) {
            CropImageEntity entity = CropImageRepository.findBySource(data.id
                    , ImageLayout.ThirdMiddle.id);
            if (entity == null) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(data.threeImageUrl)) {
            CropImageEntity entity = CropImageRepository.findBySource(data.id
                    , ImageLayout.ThirdRight.id);
            if (entity == null) {
                return false;
            }
        }

        return true;
    }
}
