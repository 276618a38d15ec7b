/*
 * Stores StoryboardModifyTaskEntity objects in STORYBOARD_MODIFY_TASK_ENTITY, with integer ids and
 * a sort value, two booleans and several task-id strings per row. FieldEntityDao does all binding
 * and reading. createTable sets up the table that the inherited insert, update and query calls
 * use, and dropTable removes it together with its rows.
 */
package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.StoryboardModifyTaskEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps StoryboardModifyTaskEntity objects to rows of STORYBOARD_MODIFY_TASK_ENTITY, keyed by the Long _id column.
 */
public class StoryboardModifyTaskEntityDao extends FieldEntityDao<StoryboardModifyTaskEntity> {

    public static final String TABLENAME = "STORYBOARD_MODIFY_TASK_ENTITY";

    /**
     * Properties of entity StoryboardModifyTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key. FieldEntityDao reads and writes it through the entity field named
         * id, or through _id if the entity has no id field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, int.class, "videoId", false, "VIDEO_ID");
        public final static Property TaskId = new Property(2, String.class, "taskId", false, "TASK_ID");
        public final static Property StoryboardSort = new Property(3, int.class, "storyboardSort", false, "STORYBOARD_SORT");
        /**
         * IsValid and IsAdopt are booleans stored as INTEGER 1 or 0. Any non-zero stored value
         * reads back as true.
         */
        public final static Property IsValid = new Property(4, boolean.class, "isValid", false, "IS_VALID");
        public final static Property IsAdopt = new Property(5, boolean.class, "isAdopt", false, "IS_ADOPT");
        public final static Property BackTaskId = new Property(6, String.class, "backTaskId", false, "BACK_TASK_ID");
        public final static Property RequestType = new Property(7, int.class, "requestType", false, "REQUEST_TYPE");
        public final static Property ModifyType = new Property(8, int.class, "modifyType", false, "MODIFY_TYPE");
        /**
         * Ordinals run from 0 to 9 without gaps because the base constructor uses each ordinal as
         * an index into an array of ten fields.
         */
        public final static Property VideoTaskId = new Property(9, String.class, "videoTaskId", false, "VIDEO_TASK_ID");
    }

    public StoryboardModifyTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, StoryboardModifyTaskEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive properties get NOT NULL columns and String properties get nullable TEXT
        // columns. AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"STORYBOARD_MODIFY_TASK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"VIDEO_ID\" INTEGER NOT NULL ," + // 1: videoId
                "\"TASK_ID\" TEXT," + // 2: taskId
                "\"STORYBOARD_SORT\" INTEGER NOT NULL ," + // 3: storyboardSort
                "\"IS_VALID\" INTEGER NOT NULL ," + // 4: isValid
                "\"IS_ADOPT\" INTEGER NOT NULL ," + // 5: isAdopt
                "\"BACK_TASK_ID\" TEXT," + // 6: backTaskId
                "\"REQUEST_TYPE\" INTEGER NOT NULL ," + // 7: requestType
                "\"MODIFY_TYPE\" INTEGER NOT NULL ," + // 8: modifyType
                "\"VIDEO_TASK_ID\" TEXT);"); // 9: videoTaskId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS makes a second drop, or a drop before any create, a no-op.
        db.execSQL("DROP TABLE IF EXISTS \"STORYBOARD_MODIFY_TASK_ENTITY\"");
    }
}
