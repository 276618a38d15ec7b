/*
 * Stores VideoExchangeDBEntity objects in VIDEO_EXCHANGE_DBENTITY, which has nineteen columns.
 * These are the _id key, eight text columns for a task id, two type strings, two paths, a URL, an
 * add time and notes, and ten integer columns. FieldEntityDao does every bind and read by ordinal,
 * so this class only declares the columns and creates or drops the table.
 */
package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.VideoExchangeDBEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps VideoExchangeDBEntity objects to rows of VIDEO_EXCHANGE_DBENTITY, keyed by the Long _id column.
 */
public class VideoExchangeDBEntityDao extends FieldEntityDao<VideoExchangeDBEntity> {

    /**
     * The name has no underscore between DB and ENTITY, and createTable and dropTable use the same
     * spelling.
     */
    public static final String TABLENAME = "VIDEO_EXCHANGE_DBENTITY";

    /**
     * Properties of entity VideoExchangeDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key field is looked up as id, then as _id. After an insert, updateKeyAfterInsert
         * writes the new row id into it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExTaskId = new Property(1, String.class, "exTaskId", false, "EX_TASK_ID");
        public final static Property NormalVideoId = new Property(2, int.class, "normalVideoId", false, "NORMAL_VIDEO_ID");
        /**
         * DataType and TabType are Strings, so they are stored as TEXT exactly as the entity holds
         * them.
         */
        public final static Property DataType = new Property(3, String.class, "dataType", false, "DATA_TYPE");
        public final static Property TabType = new Property(4, String.class, "tabType", false, "TAB_TYPE");
        public final static Property ExchangeState = new Property(5, int.class, "exchangeState", false, "EXCHANGE_STATE");
        public final static Property UploadState = new Property(6, int.class, "uploadState", false, "UPLOAD_STATE");
        public final static Property NormalVideoPath = new Property(7, String.class, "normalVideoPath", false, "NORMAL_VIDEO_PATH");
        /**
         * Worked example: Duration, with ordinal 8, binds at statement index 9 and reads from
         * cursor column offset + 8 with getInt.
         */
        public final static Property Duration = new Property(8, int.class, "duration", false, "DURATION");
        public final static Property VideoWidth = new Property(9, int.class, "videoWidth", false, "VIDEO_WIDTH");
        public final static Property VideoHeight = new Property(10, int.class, "videoHeight", false, "VIDEO_HEIGHT");
        public final static Property ExchangeVideoPath = new Property(11, String.class, "exchangeVideoPath", false, "EXCHANGE_VIDEO_PATH");
        public final static Property ExchangeVideoUrl = new Property(12, String.class, "exchangeVideoUrl", false, "EXCHANGE_VIDEO_URL");
        public final static Property PointsNeed = new Property(13, int.class, "pointsNeed", false, "POINTS_NEED");
        public final static Property LikeState = new Property(14, int.class, "likeState", false, "LIKE_STATE");
        /**
         * AddTime is a String, so whatever text the entity holds is stored unchanged.
         */
        public final static Property AddTime = new Property(15, String.class, "addTime", false, "ADD_TIME");
        public final static Property FailNotes = new Property(16, String.class, "failNotes", false, "FAIL_NOTES");
        public final static Property WaitMin = new Property(17, int.class, "waitMin", false, "WAIT_MIN");
        /**
         * Nineteen ordinals, 0 to 18, fill the base class's field array of length nineteen. A
         * skipped or repeated ordinal would leave one slot empty or overwrite another.
         */
        public final static Property QueueCount = new Property(18, int.class, "queueCount", false, "QUEUE_COUNT");
    }

    public VideoExchangeDBEntityDao(DaoConfig config, DaoSession daoSession) {
        // Passes the entity class that readEntity instantiates, through its no-argument
        // constructor, for each loaded row.
        super(config, daoSession, VideoExchangeDBEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The ten NOT NULL columns are exactly the int properties. The eight TEXT columns accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_EXCHANGE_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"EX_TASK_ID\" TEXT," + // 1: exTaskId
                "\"NORMAL_VIDEO_ID\" INTEGER NOT NULL ," + // 2: normalVideoId
                "\"DATA_TYPE\" TEXT," + // 3: dataType
                "\"TAB_TYPE\" TEXT," + // 4: tabType
                "\"EXCHANGE_STATE\" INTEGER NOT NULL ," + // 5: exchangeState
                "\"UPLOAD_STATE\" INTEGER NOT NULL ," + // 6: uploadState
                "\"NORMAL_VIDEO_PATH\" TEXT," + // 7: normalVideoPath
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"VIDEO_WIDTH\" INTEGER NOT NULL ," + // 9: videoWidth
                "\"VIDEO_HEIGHT\" INTEGER NOT NULL ," + // 10: videoHeight
                "\"EXCHANGE_VIDEO_PATH\" TEXT," + // 11: exchangeVideoPath
                "\"EXCHANGE_VIDEO_URL\" TEXT," + // 12: exchangeVideoUrl
                "\"POINTS_NEED\" INTEGER NOT NULL ," + // 13: pointsNeed
                "\"LIKE_STATE\" INTEGER NOT NULL ," + // 14: likeState
                "\"ADD_TIME\" TEXT," + // 15: addTime
                "\"FAIL_NOTES\" TEXT," + // 16: failNotes
                "\"WAIT_MIN\" INTEGER NOT NULL ," + // 17: waitMin
                "\"QUEUE_COUNT\" INTEGER NOT NULL );"); // 18: queueCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // Dropping removes every stored row, and createTable must run again before the DAO can be
        // used.
        db.execSQL("DROP TABLE IF EXISTS \"VIDEO_EXCHANGE_DBENTITY\"");
    }
}
