package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.StoryboardEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps StoryboardEntity objects to rows of STORYBOARD_ENTITY, keyed by the Long _id column.
 */
public class StoryboardEntityDao extends FieldEntityDao<StoryboardEntity> {

    public static final String TABLENAME = "STORYBOARD_ENTITY";

    /**
     * Properties of entity StoryboardEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImgPath = new Property(1, String.class, "imgPath", false, "IMG_PATH");
        public final static Property VoicePath = new Property(2, String.class, "voicePath", false, "VOICE_PATH");
    }

    public StoryboardEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, StoryboardEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STORYBOARD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"IMG_PATH\" TEXT," + // 1: imgPath
                "\"VOICE_PATH\" TEXT);"); // 2: voicePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"STORYBOARD_ENTITY\"");
    }
}
