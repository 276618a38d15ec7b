/*
 * Stores AiSelreRenDbEntity objects in the AI_PIC_ENHANCE_DB_ENTITY table. The table name does not
 * follow the class name, so SQL must use TABLENAME rather than a name built from the class.
 * Properties gives 11 columns, ordinals 0 to 10, in the same order that createTable declares them.
 */
package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.aipicenhance.AiSelreRenDbEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AiSelreRenDbEntity objects to rows of AI_PIC_ENHANCE_DB_ENTITY, keyed by the Long _id column.
 */
public class AiSelreRenDbEntityDao extends FieldEntityDao<AiSelreRenDbEntity> {

    public static final String TABLENAME = "AI_PIC_ENHANCE_DB_ENTITY";

    /**
     * Properties of entity AiSelreRenDbEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Status = new Property(1, String.class, "status", false, "STATUS");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property NormalFileUrl = new Property(4, String.class, "normalFileUrl", false, "NORMAL_FILE_URL");
        public final static Property NormalFilePath = new Property(5, String.class, "normalFilePath", false, "NORMAL_FILE_PATH");
        public final static Property FileUrl = new Property(6, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FilePath = new Property(7, String.class, "filePath", false, "FILE_PATH");
        /**
         * ADD_TIME is a String in a TEXT column, so ordering by it compares characters, not
         * numbers or times. For example, "9" sorts after "10".
         */
        public final static Property AddTime = new Property(8, String.class, "addTime", false, "ADD_TIME");
        /**
         * The float maps to a REAL NOT NULL column, so every row must carry a progress value.
         */
        public final static Property Progress = new Property(9, float.class, "progress", false, "PROGRESS");
        public final static Property IsDeducted = new Property(10, boolean.class, "isDeducted", false, "IS_DEDUCTED");
    }

    public AiSelreRenDbEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, AiSelreRenDbEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, this fails if the table already exists. The primary key is the
        // autoincrement _id.
        db.execSQL("CREATE TABLE " + constraint + "\"AI_PIC_ENHANCE_DB_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"STATUS\" TEXT," + // 1: status
                "\"MESSAGE\" TEXT," + // 2: message
                "\"TOKEN\" TEXT," + // 3: token
                "\"NORMAL_FILE_URL\" TEXT," + // 4: normalFileUrl
                "\"NORMAL_FILE_PATH\" TEXT," + // 5: normalFilePath
                "\"FILE_URL\" TEXT," + // 6: fileUrl
                "\"FILE_PATH\" TEXT," + // 7: filePath
                "\"ADD_TIME\" TEXT," + // 8: addTime
                "\"PROGRESS\" REAL NOT NULL ," + // 9: progress
                "\"IS_DEDUCTED\" INTEGER NOT NULL );"); // 10: isDeducted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // Removes the table and all its rows. IF EXISTS keeps it from failing when the table is
        // absent.
        db.execSQL("DROP TABLE IF EXISTS \"AI_PIC_ENHANCE_DB_ENTITY\"");
    }
}
