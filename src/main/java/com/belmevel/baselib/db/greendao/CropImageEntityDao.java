/*
 * Stores CropImageEntity objects in the CROP_IMAGE_ENTITY table, each row holding two image paths,
 * four integer crop edges and two more integer values. The Properties list gives each column's
 * ordinal, entity field name and column name. DaoConfig gathers these into the config that the
 * constructor passes to FieldEntityDao, which binds and reads every column by ordinal. createTable
 * must run before any insert or query, and dropTable removes the table with all its rows.
 */
package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.CropImageEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps CropImageEntity objects to rows of CROP_IMAGE_ENTITY, keyed by the Long _id column.
 */
public class CropImageEntityDao extends FieldEntityDao<CropImageEntity> {

    public static final String TABLENAME = "CROP_IMAGE_ENTITY";

    /**
     * Properties of entity CropImageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SourceImgPath = new Property(1, String.class, "sourceImgPath", false, "SOURCE_IMG_PATH");
        public final static Property CropImgPath = new Property(2, String.class, "cropImgPath", false, "CROP_IMG_PATH");
        /**
         * FieldEntityDao looks fields up by the name exactly as written here. So ordinals 3 to 6
         * need entity fields spelled crop_left, crop_top, crop_right and crop_bottom.
         */
        public final static Property CropLeft = new Property(3, int.class, "crop_left", false, "CROP_LEFT");
        public final static Property CropTop = new Property(4, int.class, "crop_top", false, "CROP_TOP");
        public final static Property CropRight = new Property(5, int.class, "crop_right", false, "CROP_RIGHT");
        public final static Property CropBottom = new Property(6, int.class, "crop_bottom", false, "CROP_BOTTOM");
        public final static Property AiImgVideoTypeId = new Property(7, int.class, "aiImgVideoTypeId", false, "AI_IMG_VIDEO_TYPE_ID");
        public final static Property ServiceId = new Property(8, int.class, "serviceId", false, "SERVICE_ID");
    }

    public CropImageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, CropImageEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "CROP_IMAGE_ENTITY". Calling it on a database that already has the table then does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CROP_IMAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"SOURCE_IMG_PATH\" TEXT," + // 1: sourceImgPath
                "\"CROP_IMG_PATH\" TEXT," + // 2: cropImgPath
                "\"CROP_LEFT\" INTEGER NOT NULL ," + // 3: cropLeft
                "\"CROP_TOP\" INTEGER NOT NULL ," + // 4: cropTop
                "\"CROP_RIGHT\" INTEGER NOT NULL ," + // 5: cropRight
                "\"CROP_BOTTOM\" INTEGER NOT NULL ," + // 6: cropBottom
                "\"AI_IMG_VIDEO_TYPE_ID\" INTEGER NOT NULL ," + // 7: aiImgVideoTypeId
                "\"SERVICE_ID\" INTEGER NOT NULL );"); // 8: serviceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS keeps this from failing when the table was never created or was already
        // dropped.
        db.execSQL("DROP TABLE IF EXISTS \"CROP_IMAGE_ENTITY\"");
    }
}
