/*
 * Stores VideoListEntity objects in VIDEO_LIST_ENTITY, which has twenty-six columns. These are the
 * _id key, thirteen text columns for ids, title, content, paths, duration, times, tag, scene key
 * and failure reason, eight integer columns and four boolean columns. FieldEntityDao handles every
 * bind and read by ordinal. This class only supplies the column list and creates or drops the
 * table.
 */
package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.VideoListEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps VideoListEntity objects to rows of VIDEO_LIST_ENTITY, keyed by the Long _id column.
 */
public class VideoListEntityDao extends FieldEntityDao<VideoListEntity> {

    /**
     * The table name is also repeated literally in createTable and dropTable, so renaming it means
     * changing all three places.
     */
    public static final String TABLENAME = "VIDEO_LIST_ENTITY";

    /**
     * Properties of entity VideoListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * After an insert, updateKeyAfterInsert writes the new row id into this key field, so the
         * entity then counts as having a key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BgmEntityId = new Property(1, int.class, "bgmEntityId", false, "BGM_ENTITY_ID");
        public final static Property VoiceEntityId = new Property(2, int.class, "voiceEntityId", false, "VOICE_ENTITY_ID");
        public final static Property TaskId = new Property(3, String.class, "taskId", false, "TASK_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property DramaContent = new Property(5, String.class, "dramaContent", false, "DRAMA_CONTENT");
        public final static Property VoiceId = new Property(6, int.class, "voiceId", false, "VOICE_ID");
        public final static Property BgmId = new Property(7, int.class, "bgmId", false, "BGM_ID");
        public final static Property BgmConnectPath = new Property(8, String.class, "bgmConnectPath", false, "BGM_CONNECT_PATH");
        public final static Property StoryboardVideoPath = new Property(9, String.class, "storyboardVideoPath", false, "STORYBOARD_VIDEO_PATH");
        public final static Property InVideoPath = new Property(10, String.class, "inVideoPath", false, "IN_VIDEO_PATH");
        public final static Property OutVideoPath = new Property(11, String.class, "outVideoPath", false, "OUT_VIDEO_PATH");
        /**
         * Duration is a String here and is stored in a TEXT column, unlike the int Duration in
         * VideoExchangeDBEntityDao.
         */
        public final static Property Duration = new Property(12, String.class, "duration", false, "DURATION");
        public final static Property AddTime = new Property(13, String.class, "addTime", false, "ADD_TIME");
        public final static Property Tag = new Property(14, String.class, "tag", false, "TAG");
        /**
         * Example: a true BoardFail binds as 1 at index 16, and a stored 2 would also read back as
         * true through the non-zero test.
         */
        public final static Property BoardFail = new Property(15, boolean.class, "boardFail", false, "BOARD_FAIL");
        public final static Property BoardTime = new Property(16, int.class, "boardTime", false, "BOARD_TIME");
        public final static Property TalkEntityId = new Property(17, int.class, "talkEntityId", false, "TALK_ENTITY_ID");
        /**
         * IsAiBorn, IsFromAdjust and Checked use the same 1 or 0 storage in INTEGER NOT NULL
         * columns.
         */
        public final static Property IsAiBorn = new Property(18, boolean.class, "isAiBorn", false, "IS_AI_BORN");
        public final static Property SceneKey = new Property(19, String.class, "sceneKey", false, "SCENE_KEY");
        public final static Property ModelVal = new Property(20, int.class, "modelVal", false, "MODEL_VAL");
        public final static Property VideoSize = new Property(21, int.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property FailReason = new Property(22, String.class, "failReason", false, "FAIL_REASON");
        public final static Property IsFromAdjust = new Property(23, boolean.class, "isFromAdjust", false, "IS_FROM_ADJUST");
        public final static Property Checked = new Property(24, boolean.class, "checked", false, "CHECKED");
        /**
         * HideAdjustTime has the last ordinal, 25. The base class's field array therefore has 26
         * slots, and its bind indices run from 1 to 26.
         */
        public final static Property HideAdjustTime = new Property(25, String.class, "hideAdjustTime", false, "HIDE_ADJUST_TIME");
    }

    public VideoListEntityDao(DaoConfig config, DaoSession daoSession) {
        // readEntity builds each VideoListEntity through its no-argument constructor and then
        // fills the fields that were found for the Properties.
        super(config, daoSession, VideoListEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets the call repeat on an existing table without an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every int and boolean column is NOT NULL, matching primitive fields that always carry a
        // value. The thirteen TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_LIST_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"BGM_ENTITY_ID\" INTEGER NOT NULL ," + // 1: bgmEntityId
                "\"VOICE_ENTITY_ID\" INTEGER NOT NULL ," + // 2: voiceEntityId
                "\"TASK_ID\" TEXT," + // 3: taskId
                "\"TITLE\" TEXT," + // 4: title
                "\"DRAMA_CONTENT\" TEXT," + // 5: dramaContent
                "\"VOICE_ID\" INTEGER NOT NULL ," + // 6: voiceId
                "\"BGM_ID\" INTEGER NOT NULL ," + // 7: bgmId
                "\"BGM_CONNECT_PATH\" TEXT," + // 8: bgmConnectPath
                "\"STORYBOARD_VIDEO_PATH\" TEXT," + // 9: storyboardVideoPath
                "\"IN_VIDEO_PATH\" TEXT," + // 10: inVideoPath
                "\"OUT_VIDEO_PATH\" TEXT," + // 11: outVideoPath
                "\"DURATION\" TEXT," + // 12: duration
                "\"ADD_TIME\" TEXT," + // 13: addTime
                "\"TAG\" TEXT," + // 14: tag
                "\"BOARD_FAIL\" INTEGER NOT NULL ," + // 15: boardFail
                "\"BOARD_TIME\" INTEGER NOT NULL ," + // 16: boardTime
                "\"TALK_ENTITY_ID\" INTEGER NOT NULL ," + // 17: talkEntityId
                "\"IS_AI_BORN\" INTEGER NOT NULL ," + // 18: isAiBorn
                "\"SCENE_KEY\" TEXT," + // 19: sceneKey
                "\"MODEL_VAL\" INTEGER NOT NULL ," + // 20: modelVal
                "\"VIDEO_SIZE\" INTEGER NOT NULL ," + // 21: videoSize
                "\"FAIL_REASON\" TEXT," + // 22: failReason
                "\"IS_FROM_ADJUST\" INTEGER NOT NULL ," + // 23: isFromAdjust
                "\"CHECKED\" INTEGER NOT NULL ," + // 24: checked
                "\"HIDE_ADJUST_TIME\" TEXT);"); // 25: hideAdjustTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS keeps a second drop from failing.
        db.execSQL("DROP TABLE IF EXISTS \"VIDEO_LIST_ENTITY\"");
    }
}
