package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.BeltaRaTaskEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps BeltaRaTaskEntity objects to rows of AI_MUSIC_TASK_ENTITY, keyed by the Long _id column.
 */
public class BeltaRaTaskEntityDao extends FieldEntityDao<BeltaRaTaskEntity> {

    public static final String TABLENAME = "AI_MUSIC_TASK_ENTITY";

    /**
     * Properties of entity BeltaRaTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property IsFinish = new Property(2, boolean.class, "isFinish", false, "IS_FINISH");
    }

    public BeltaRaTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, BeltaRaTaskEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AI_MUSIC_TASK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"TASK_ID\" TEXT," + // 1: taskId
                "\"IS_FINISH\" INTEGER NOT NULL );"); // 2: isFinish
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"AI_MUSIC_TASK_ENTITY\"");
    }
}
