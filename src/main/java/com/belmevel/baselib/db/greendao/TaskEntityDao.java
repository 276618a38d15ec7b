/*
 * Maps TaskEntity objects to rows of the TASK_ENTITY SQLite table for greenDAO's AbstractDao,
 * which calls the overrides here when it inserts, loads, refreshes or updates entities. Properties
 * fixes 33 columns by ordinal, 0 to 32. createTable declares the columns in that same order, the
 * two bindValues methods fill statement parameters at ordinal plus one, and the two readEntity
 * methods read cursor columns at offset plus ordinal. The _id column is the only key: a null id
 * lets SQLite assign a row id, which updateKeyAfterInsert copies back into the entity. Nothing
 * checks that these orders agree, so every column change must be made in all of these places
 * together.
 */
package com.belmevel.baselib.db.greendao;

import app.dallavo.AppUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belmevel.baselib.entities.TaskEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TASK_ENTITY".
*/
public class TaskEntityDao extends AbstractDao<TaskEntity, Long> {

    /**
     * The same table name is written out again, quoted, in createTable and dropTable, so a rename
     * has to change all three.
     */
    public static final String TABLENAME = "TASK_ENTITY";

    /**
     * Properties of entity TaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property passed true for the primary-key flag. Its Long type
         * allows null, so a new entity can be inserted without an id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * VideoID is a primitive long, so it has no null state and its column is INTEGER NOT NULL.
         * The same pairing holds for every int and boolean property below, while String properties
         * map to nullable TEXT columns.
         */
        public final static Property VideoID = new Property(1, long.class, "videoID", false, "VIDEO_ID");
        public final static Property TaskID = new Property(2, String.class, "taskID", false, "TASK_ID");
        public final static Property ScriptTheme = new Property(3, String.class, "scriptTheme", false, "SCRIPT_THEME");
        public final static Property ScriptMainKeywords = new Property(4, String.class, "scriptMainKeywords", false, "SCRIPT_MAIN_KEYWORDS");
        public final static Property Schedule = new Property(5, String.class, "schedule", false, "SCHEDULE");
        public final static Property Speed = new Property(6, String.class, "speed", false, "SPEED");
        public final static Property VideoUrl = new Property(7, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoDuration = new Property(8, int.class, "videoDuration", false, "VIDEO_DURATION");
        /**
         * Booleans such as IsLoad are stored as INTEGER 1 or 0 by bindValues and read back as true
         * for any nonzero value.
         */
        public final static Property IsLoad = new Property(9, boolean.class, "isLoad", false, "IS_LOAD");
        public final static Property ScheduleImgUrl = new Property(10, String.class, "scheduleImgUrl", false, "SCHEDULE_IMG_URL");
        public final static Property IntervalTime = new Property(11, String.class, "intervalTime", false, "INTERVAL_TIME");
        public final static Property UpdateTime = new Property(12, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property StoryboardMaxSize = new Property(13, int.class, "storyboardMaxSize", false, "STORYBOARD_MAX_SIZE");
        public final static Property StoryboardImgListResps = new Property(14, String.class, "storyboardImgListResps", false, "STORYBOARD_IMG_LIST_RESPS");
        /**
         * IsOver is declared as a String, so it binds and reads as TEXT and can be null, unlike
         * the boolean properties.
         */
        public final static Property IsOver = new Property(15, String.class, "isOver", false, "IS_OVER");
        public final static Property RetryNum = new Property(16, int.class, "retryNum", false, "RETRY_NUM");
        public final static Property VideoTypeId = new Property(17, int.class, "videoTypeId", false, "VIDEO_TYPE_ID");
        public final static Property SlowDecimalPoint = new Property(18, boolean.class, "slowDecimalPoint", false, "SLOW_DECIMAL_POINT");
        public final static Property IsChangeStoryboardPic = new Property(19, boolean.class, "isChangeStoryboardPic", false, "IS_CHANGE_STORYBOARD_PIC");
        public final static Property ChangeSorts = new Property(20, String.class, "changeSorts", false, "CHANGE_SORTS");
        public final static Property VideoPath = new Property(21, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property Status = new Property(22, int.class, "status", false, "STATUS");
        public final static Property MixStatus = new Property(23, int.class, "mixStatus", false, "MIX_STATUS");
        public final static Property TaskStatus = new Property(24, int.class, "taskStatus", false, "TASK_STATUS");
        public final static Property MixTaskStatus = new Property(25, int.class, "mixTaskStatus", false, "MIX_TASK_STATUS");
        public final static Property QueueWaitTime = new Property(26, int.class, "queueWaitTime", false, "QUEUE_WAIT_TIME");
        public final static Property ScheduleStatus = new Property(27, int.class, "scheduleStatus", false, "SCHEDULE_STATUS");
        public final static Property IsAiScript = new Property(28, boolean.class, "isAiScript", false, "IS_AI_SCRIPT");
        public final static Property TargetSchedule = new Property(29, String.class, "targetSchedule", false, "TARGET_SCHEDULE");
        public final static Property FailReason = new Property(30, String.class, "failReason", false, "FAIL_REASON");
        public final static Property CanRetry = new Property(31, int.class, "canRetry", false, "CAN_RETRY");
        /**
         * Last ordinal, 32. A new property would take 33 and would also have to be appended to the
         * CREATE TABLE text, bound at index 34 in both bindValues methods, read at offset + 33 in
         * both readEntity methods, and added to the TaskEntity constructor argument list.
         */
        public final static Property IsMixVideoStyle = new Property(32, boolean.class, "isMixVideoStyle", false, "IS_MIX_VIDEO_STYLE");
    }


    /**
     * Passes the config and session straight to AbstractDao. This class keeps no fields of its
     * own, so all per-instance state lives in the base class and the session.
     */
    public TaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "TASK_ENTITY"
        // (...), so running it against a database that already has the table leaves it untouched.
        // With false, SQLite rejects the statement if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list must keep the Properties ordinal order, since bindValues and readEntity
        // address columns by position. Each NOT NULL column backs a primitive field. _id uses
        // INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite hands out row ids and does not reuse ones
        // freed by deletes.
        AppUtils.execSql("CREATE TABLE ", constraint, "\"TASK_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"VIDEO_ID\" INTEGER NOT NULL ," + // 1: videoID
                "\"TASK_ID\" TEXT," + // 2: taskID
                "\"SCRIPT_THEME\" TEXT," + // 3: scriptTheme
                "\"SCRIPT_MAIN_KEYWORDS\" TEXT," + // 4: scriptMainKeywords
                "\"SCHEDULE\" TEXT," + // 5: schedule
                "\"SPEED\" TEXT," + // 6: speed
                "\"VIDEO_URL\" TEXT," + // 7: videoUrl
                "\"VIDEO_DURATION\" INTEGER NOT NULL ," + // 8: videoDuration
                "\"IS_LOAD\" INTEGER NOT NULL ," + // 9: isLoad
                "\"SCHEDULE_IMG_URL\" TEXT," + // 10: scheduleImgUrl
                "\"INTERVAL_TIME\" TEXT," + // 11: intervalTime
                "\"UPDATE_TIME\" TEXT," + // 12: updateTime
                "\"STORYBOARD_MAX_SIZE\" INTEGER NOT NULL ," + // 13: storyboardMaxSize
                "\"STORYBOARD_IMG_LIST_RESPS\" TEXT," + // 14: storyboardImgListResps
                "\"IS_OVER\" TEXT," + // 15: isOver
                "\"RETRY_NUM\" INTEGER NOT NULL ," + // 16: retryNum
                "\"VIDEO_TYPE_ID\" INTEGER NOT NULL ," + // 17: videoTypeId
                "\"SLOW_DECIMAL_POINT\" INTEGER NOT NULL ," + // 18: slowDecimalPoint
                "\"IS_CHANGE_STORYBOARD_PIC\" INTEGER NOT NULL ," + // 19: isChangeStoryboardPic
                "\"CHANGE_SORTS\" TEXT," + // 20: changeSorts
                "\"VIDEO_PATH\" TEXT," + // 21: videoPath
                "\"STATUS\" INTEGER NOT NULL ," + // 22: status
                "\"MIX_STATUS\" INTEGER NOT NULL ," + // 23: mixStatus
                "\"TASK_STATUS\" INTEGER NOT NULL ," + // 24: taskStatus
                "\"MIX_TASK_STATUS\" INTEGER NOT NULL ," + // 25: mixTaskStatus
                "\"QUEUE_WAIT_TIME\" INTEGER NOT NULL ," + // 26: queueWaitTime
                "\"SCHEDULE_STATUS\" INTEGER NOT NULL ," + // 27: scheduleStatus
                "\"IS_AI_SCRIPT\" INTEGER NOT NULL ," + // 28: isAiScript
                "\"TARGET_SCHEDULE\" TEXT," + // 29: targetSchedule
                "\"FAIL_REASON\" TEXT," + // 30: failReason
                "\"CAN_RETRY\" INTEGER NOT NULL ," + // 31: canRetry
                "\"IS_MIX_VIDEO_STYLE\" INTEGER NOT NULL );", db); // 32: isMixVideoStyle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS means calling this when the table is absent raises no error. When the table is
        // present, all of its rows are lost.
        AppUtils.execSql("DROP TABLE ", "IF EXISTS ", "\"TASK_ENTITY\"", db);
    }

    /**
     * Fills a statement greenDAO prepares for this table. The parameter index is the Properties
     * ordinal plus one because SQLite parameters start at 1. For example, VideoUrl has ordinal 7
     * and binds at index 8.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, TaskEntity entity) {
        // greenDAO reuses its prepared statements, and null strings are simply skipped below.
        // Without clearing first, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, that is NULL, so on insert the INTEGER PRIMARY KEY
        // column receives a fresh row id from SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters are bound unconditionally because they cannot return null and their
        // columns are NOT NULL.
        stmt.bindLong(2, entity.getVideoID());
 
        String taskID = entity.getTaskID();
        if (taskID != null) {
            stmt.bindString(3, taskID);
        }
 
        String scriptTheme = entity.getScriptTheme();
        if (scriptTheme != null) {
            stmt.bindString(4, scriptTheme);
        }
 
        String scriptMainKeywords = entity.getScriptMainKeywords();
        if (scriptMainKeywords != null) {
            stmt.bindString(5, scriptMainKeywords);
        }
 
        String schedule = entity.getSchedule();
        if (schedule != null) {
            stmt.bindString(6, schedule);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(7, speed);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(8, videoUrl);
        }
        stmt.bindLong(9, entity.getVideoDuration());
        // Booleans become 1L or 0L. For example, isLoad true binds 1 at index 10.
        stmt.bindLong(10, entity.getIsLoad() ? 1L: 0L);
 
        String scheduleImgUrl = entity.getScheduleImgUrl();
        if (scheduleImgUrl != null) {
            stmt.bindString(11, scheduleImgUrl);
        }
 
        String intervalTime = entity.getIntervalTime();
        if (intervalTime != null) {
            stmt.bindString(12, intervalTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(13, updateTime);
        }
        stmt.bindLong(14, entity.getStoryboardMaxSize());
 
        String storyboardImgListResps = entity.getStoryboardImgListResps();
        if (storyboardImgListResps != null) {
            stmt.bindString(15, storyboardImgListResps);
        }
 
        String isOver = entity.getIsOver();
        if (isOver != null) {
            stmt.bindString(16, isOver);
        }
        stmt.bindLong(17, entity.getRetryNum());
        stmt.bindLong(18, entity.getVideoTypeId());
        stmt.bindLong(19, entity.getSlowDecimalPoint() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsChangeStoryboardPic() ? 1L: 0L);
 
        String changeSorts = entity.getChangeSorts();
        if (changeSorts != null) {
            stmt.bindString(21, changeSorts);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(22, videoPath);
        }
        stmt.bindLong(23, entity.getStatus());
        stmt.bindLong(24, entity.getMixStatus());
        stmt.bindLong(25, entity.getTaskStatus());
        stmt.bindLong(26, entity.getMixTaskStatus());
        stmt.bindLong(27, entity.getQueueWaitTime());
        stmt.bindLong(28, entity.getScheduleStatus());
        stmt.bindLong(29, entity.getIsAiScript() ? 1L: 0L);
 
        String targetSchedule = entity.getTargetSchedule();
        if (targetSchedule != null) {
            stmt.bindString(30, targetSchedule);
        }
 
        String failReason = entity.getFailReason();
        if (failReason != null) {
            stmt.bindString(31, failReason);
        }
        // canRetry is an int and is bound as a number. getIsMixVideoStyle is a boolean and goes
        // through the 1/0 conversion at index 33, the last parameter.
        stmt.bindLong(32, entity.getCanRetry());
        stmt.bindLong(33, entity.getIsMixVideoStyle() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
     * greenDAO picks one of the two overloads depending on the kind of statement it holds, so both
     * must bind identical values at identical indexes. Otherwise stored rows would differ
     * depending on which path wrote them.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, TaskEntity entity) {
        // As in the other overload, unbound null fields must end up NULL rather than keeping
        // values bound for an earlier row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVideoID());
 
        String taskID = entity.getTaskID();
        if (taskID != null) {
            stmt.bindString(3, taskID);
        }
 
        String scriptTheme = entity.getScriptTheme();
        if (scriptTheme != null) {
            stmt.bindString(4, scriptTheme);
        }
 
        String scriptMainKeywords = entity.getScriptMainKeywords();
        if (scriptMainKeywords != null) {
            stmt.bindString(5, scriptMainKeywords);
        }
 
        String schedule = entity.getSchedule();
        if (schedule != null) {
            stmt.bindString(6, schedule);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(7, speed);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(8, videoUrl);
        }
        stmt.bindLong(9, entity.getVideoDuration());
        stmt.bindLong(10, entity.getIsLoad() ? 1L: 0L);
 
        String scheduleImgUrl = entity.getScheduleImgUrl();
        if (scheduleImgUrl != null) {
            stmt.bindString(11, scheduleImgUrl);
        }
 
        String intervalTime = entity.getIntervalTime();
        if (intervalTime != null) {
            stmt.bindString(12, intervalTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(13, updateTime);
        }
        stmt.bindLong(14, entity.getStoryboardMaxSize());
 
        String storyboardImgListResps = entity.getStoryboardImgListResps();
        if (storyboardImgListResps != null) {
            stmt.bindString(15, storyboardImgListResps);
        }
 
        String isOver = entity.getIsOver();
        if (isOver != null) {
            stmt.bindString(16, isOver);
        }
        stmt.bindLong(17, entity.getRetryNum());
        stmt.bindLong(18, entity.getVideoTypeId());
        stmt.bindLong(19, entity.getSlowDecimalPoint() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsChangeStoryboardPic() ? 1L: 0L);
 
        String changeSorts = entity.getChangeSorts();
        if (changeSorts != null) {
            stmt.bindString(21, changeSorts);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(22, videoPath);
        }
        stmt.bindLong(23, entity.getStatus());
        stmt.bindLong(24, entity.getMixStatus());
        stmt.bindLong(25, entity.getTaskStatus());
        stmt.bindLong(26, entity.getMixTaskStatus());
        stmt.bindLong(27, entity.getQueueWaitTime());
        stmt.bindLong(28, entity.getScheduleStatus());
        stmt.bindLong(29, entity.getIsAiScript() ? 1L: 0L);
 
        String targetSchedule = entity.getTargetSchedule();
        if (targetSchedule != null) {
            stmt.bindString(30, targetSchedule);
        }
 
        String failReason = entity.getFailReason();
        if (failReason != null) {
            stmt.bindString(31, failReason);
        }
        stmt.bindLong(32, entity.getCanRetry());
        stmt.bindLong(33, entity.getIsMixVideoStyle() ? 1L: 0L);
    }

    /**
     * Reads only the key column at offset + 0, for use when greenDAO needs the key alone. The
     * isNull check turns a NULL _id into null instead of whatever getLong would report for NULL.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one row. Passing an offset lets this table's columns start partway
     * into the cursor, so column k is read at offset + k. The arguments follow the TaskEntity
     * constructor's parameter order, which must match the ordinals.
     */
    @Override
    public final TaskEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so that NULL becomes a Java null. NOT NULL columns
        // are read directly with getLong or getInt. Booleans use getShort(...) != 0, so a stored
        // 1, or any other nonzero value such as 2, reads as true, and 0 reads as false.
        TaskEntity entity = new TaskEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // videoID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scriptTheme
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // scriptMainKeywords
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // schedule
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // speed
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // videoUrl
            cursor.getInt(offset + 8), // videoDuration
            cursor.getShort(offset + 9) != 0, // isLoad
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // scheduleImgUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // intervalTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // updateTime
            cursor.getInt(offset + 13), // storyboardMaxSize
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // storyboardImgListResps
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // isOver
            cursor.getInt(offset + 16), // retryNum
            cursor.getInt(offset + 17), // videoTypeId
            cursor.getShort(offset + 18) != 0, // slowDecimalPoint
            cursor.getShort(offset + 19) != 0, // isChangeStoryboardPic
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // changeSorts
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // videoPath
            cursor.getInt(offset + 22), // status
            cursor.getInt(offset + 23), // mixStatus
            cursor.getInt(offset + 24), // taskStatus
            cursor.getInt(offset + 25), // mixTaskStatus
            cursor.getInt(offset + 26), // queueWaitTime
            cursor.getInt(offset + 27), // scheduleStatus
            cursor.getShort(offset + 28) != 0, // isAiScript
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // targetSchedule
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // failReason
            cursor.getInt(offset + 31), // canRetry
            cursor.getShort(offset + 32) != 0 // isMixVideoStyle
        );
        return entity;
    }
     
    /**
     * Refresh variant: overwrites every field of an existing entity in place, id included, using
     * the same column mapping as the constructor-based readEntity. The two methods must stay
     * consistent.
     */
    @Override
    public final void readEntity(Cursor cursor, TaskEntity entity, int offset) {
        // Because id is read too, a refreshed entity takes whatever key the row holds. A wrong
        // offset would therefore change its identity as well as its data.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoID(cursor.getLong(offset + 1));
        entity.setTaskID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScriptTheme(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScriptMainKeywords(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSchedule(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpeed(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideoUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideoDuration(cursor.getInt(offset + 8));
        // Same nonzero test as in the constructor path: the stored INTEGER becomes true unless it
        // is exactly 0.
        entity.setIsLoad(cursor.getShort(offset + 9) != 0);
        entity.setScheduleImgUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIntervalTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpdateTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStoryboardMaxSize(cursor.getInt(offset + 13));
        entity.setStoryboardImgListResps(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsOver(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRetryNum(cursor.getInt(offset + 16));
        entity.setVideoTypeId(cursor.getInt(offset + 17));
        entity.setSlowDecimalPoint(cursor.getShort(offset + 18) != 0);
        entity.setIsChangeStoryboardPic(cursor.getShort(offset + 19) != 0);
        entity.setChangeSorts(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setVideoPath(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStatus(cursor.getInt(offset + 22));
        entity.setMixStatus(cursor.getInt(offset + 23));
        entity.setTaskStatus(cursor.getInt(offset + 24));
        entity.setMixTaskStatus(cursor.getInt(offset + 25));
        entity.setQueueWaitTime(cursor.getInt(offset + 26));
        entity.setScheduleStatus(cursor.getInt(offset + 27));
        entity.setIsAiScript(cursor.getShort(offset + 28) != 0);
        entity.setTargetSchedule(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFailReason(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCanRetry(cursor.getInt(offset + 31));
        entity.setIsMixVideoStyle(cursor.getShort(offset + 32) != 0);
     }
    
    /**
     * greenDAO calls this after an insert with the row id SQLite reported. Storing it gives a
     * freshly inserted entity with a null id its real key. For example, the first insert into a
     * table that has never held rows gets rowId 1, and getId() then returns 1.
     */
    @Override
    public final Long updateKeyAfterInsert(TaskEntity entity, long rowId) {
        // Overwrites any id the entity already had. When that id was bound explicitly, SQLite
        // reports the same value back.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity, whereas hasKey calls getId() directly.
     */
    @Override
    public final Long getKey(TaskEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(TaskEntity entity) {
        // A null id means the entity has no key yet, the case an insert resolves. The entity
        // itself must be non-null, or this throws NullPointerException.
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that update operations are permitted for this entity type.
     */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
