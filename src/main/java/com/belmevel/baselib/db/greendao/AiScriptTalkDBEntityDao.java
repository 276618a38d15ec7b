package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.AiScriptTalkDBEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AiScriptTalkDBEntity objects to rows of AI_SCRIPT_TALK_DBENTITY, keyed by the Long _id column.
 */
public class AiScriptTalkDBEntityDao extends FieldEntityDao<AiScriptTalkDBEntity> {

    public static final String TABLENAME = "AI_SCRIPT_TALK_DBENTITY";

    /**
     * Properties of entity AiScriptTalkDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public AiScriptTalkDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, AiScriptTalkDBEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AI_SCRIPT_TALK_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"AI_SCRIPT_TALK_DBENTITY\"");
    }
}
