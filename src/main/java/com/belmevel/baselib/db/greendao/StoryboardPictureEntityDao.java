/*
 * Stores StoryboardPictureEntity objects in STORYBOARD_PICTURE_ENTITY, each row holding a task-id
 * string, an image URL, an integer image id and status, a description and a modify type. All row
 * conversion comes from FieldEntityDao, so this class only declares the columns and creates or
 * drops the table.
 */
package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.StoryboardPictureEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps StoryboardPictureEntity objects to rows of STORYBOARD_PICTURE_ENTITY, keyed by the Long _id column.
 */
public class StoryboardPictureEntityDao extends FieldEntityDao<StoryboardPictureEntity> {

    public static final String TABLENAME = "STORYBOARD_PICTURE_ENTITY";

    /**
     * Properties of entity StoryboardPictureEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String properties map to nullable TEXT columns, and a null value is left unbound and
         * stored as NULL.
         */
        public final static Property StoryboardTaskId = new Property(1, String.class, "storyboardTaskId", false, "STORYBOARD_TASK_ID");
        public final static Property ImgUrl = new Property(2, String.class, "imgUrl", false, "IMG_URL");
        /**
         * int properties map to INTEGER NOT NULL columns. If a NULL is ever read back for one, the
         * field keeps its existing value.
         */
        public final static Property ImgId = new Property(3, int.class, "imgId", false, "IMG_ID");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property ModifyType = new Property(6, int.class, "modifyType", false, "MODIFY_TYPE");
    }

    public StoryboardPictureEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, StoryboardPictureEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, running this on a database that already has the table throws an
        // SQLite error instead of doing nothing.
        db.execSQL("CREATE TABLE " + constraint + "\"STORYBOARD_PICTURE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"STORYBOARD_TASK_ID\" TEXT," + // 1: storyboardTaskId
                "\"IMG_URL\" TEXT," + // 2: imgUrl
                "\"IMG_ID\" INTEGER NOT NULL ," + // 3: imgId
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"MODIFY_TYPE\" INTEGER NOT NULL );"); // 6: modifyType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"STORYBOARD_PICTURE_ENTITY\"");
    }
}
