package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.StoryboardExpandEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps StoryboardExpandEntity objects to rows of STORYBOARD_EXPAND_ENTITY, keyed by the Long _id column.
 */
public class StoryboardExpandEntityDao extends FieldEntityDao<StoryboardExpandEntity> {

    public static final String TABLENAME = "STORYBOARD_EXPAND_ENTITY";

    /**
     * Properties of entity StoryboardExpandEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public StoryboardExpandEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, StoryboardExpandEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STORYBOARD_EXPAND_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"STORYBOARD_EXPAND_ENTITY\"");
    }
}
