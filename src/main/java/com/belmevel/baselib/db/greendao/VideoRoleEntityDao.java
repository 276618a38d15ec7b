package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.VideoRoleEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps VideoRoleEntity objects to rows of VIDEO_ROLE_ENTITY, keyed by the Long _id column.
 */
public class VideoRoleEntityDao extends FieldEntityDao<VideoRoleEntity> {

    public static final String TABLENAME = "VIDEO_ROLE_ENTITY";

    /**
     * Properties of entity VideoRoleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public VideoRoleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, VideoRoleEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_ROLE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"VIDEO_ROLE_ENTITY\"");
    }
}
