/*
 * Stores BeltaRaListEntity objects in the AI_MUSIC_LIST_ENTITY table, whose name does not follow
 * the class name. Properties describes 27 columns, ordinals 0 to 26, each with its Java type,
 * field name and column name. The constructor hands config and session to FieldEntityDao. The
 * static createTable and dropTable build and remove the table. The Properties ordinals and the
 * column order in createTable must stay in step when columns are added or moved.
 */
package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.BeltaRaListEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps BeltaRaListEntity objects to rows of AI_MUSIC_LIST_ENTITY, keyed by the Long _id column.
 */
public class BeltaRaListEntityDao extends FieldEntityDao<BeltaRaListEntity> {

    public static final String TABLENAME = "AI_MUSIC_LIST_ENTITY";

    /**
     * Properties of entity BeltaRaListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The boxed Long key maps to the autoincrement _id column. The other numeric and boolean
         * properties are primitives and map to NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TASK_ID is plain TEXT with no UNIQUE constraint, so several rows may share one task id.
         * A query on it can return more than one entity.
         */
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        /**
         * The constant keeps the underscore of the field name music_id. Because the type is int,
         * MUSIC_ID is created NOT NULL.
         */
        public final static Property Music_id = new Property(2, int.class, "music_id", false, "MUSIC_ID");
        public final static Property MusicType = new Property(3, int.class, "musicType", false, "MUSIC_TYPE");
        public final static Property AudioUrl = new Property(4, String.class, "audioUrl", false, "AUDIO_URL");
        /**
         * The audio size is a String in a TEXT column, so comparisons and sorting on it are
         * textual, not numeric.
         */
        public final static Property AudioSize = new Property(5, String.class, "audioSize", false, "AUDIO_SIZE");
        public final static Property CoverUrl = new Property(6, String.class, "coverUrl", false, "COVER_URL");
        public final static Property LocalAudioUrl = new Property(7, String.class, "localAudioUrl", false, "LOCAL_AUDIO_URL");
        public final static Property LocalCoverUrl = new Property(8, String.class, "localCoverUrl", false, "LOCAL_COVER_URL");
        public final static Property MusicName = new Property(9, String.class, "musicName", false, "MUSIC_NAME");
        public final static Property MusicInspiration = new Property(10, String.class, "musicInspiration", false, "MUSIC_INSPIRATION");
        public final static Property MusicDesc = new Property(11, String.class, "musicDesc", false, "MUSIC_DESC");
        public final static Property MusicWords = new Property(12, String.class, "musicWords", false, "MUSIC_WORDS");
        /**
         * Both load flags are booleans stored as INTEGER NOT NULL columns, since SQLite has no
         * boolean type.
         */
        public final static Property AudioIsLoad = new Property(13, boolean.class, "audioIsLoad", false, "AUDIO_IS_LOAD");
        public final static Property CoverIsLoad = new Property(14, boolean.class, "coverIsLoad", false, "COVER_IS_LOAD");
        public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
        public final static Property CanRetry = new Property(16, boolean.class, "canRetry", false, "CAN_RETRY");
        public final static Property FailReason = new Property(17, String.class, "failReason", false, "FAIL_REASON");
        /**
         * TASK_STATUS is a separate int column from STATUS at ordinal 15. Each is NOT NULL and is
         * read and written on its own.
         */
        public final static Property TaskStatus = new Property(18, int.class, "taskStatus", false, "TASK_STATUS");
        public final static Property MusicLikeState = new Property(19, int.class, "musicLikeState", false, "MUSIC_LIKE_STATE");
        public final static Property SongWordsLikeState = new Property(20, int.class, "songWordsLikeState", false, "SONG_WORDS_LIKE_STATE");
        /**
         * An int in an INTEGER NOT NULL column, so each row holds a whole-number duration and
         * never NULL.
         */
        public final static Property MusicSecDuration = new Property(21, int.class, "musicSecDuration", false, "MUSIC_SEC_DURATION");
        public final static Property MusicSelectTypeName = new Property(22, String.class, "musicSelectTypeName", false, "MUSIC_SELECT_TYPE_NAME");
        public final static Property MusicSelectSex = new Property(23, String.class, "musicSelectSex", false, "MUSIC_SELECT_SEX");
        public final static Property MusicSelectEmotionName = new Property(24, String.class, "musicSelectEmotionName", false, "MUSIC_SELECT_EMOTION_NAME");
        public final static Property MusicSelectInstrumentsName = new Property(25, String.class, "musicSelectInstrumentsName", false, "MUSIC_SELECT_INSTRUMENTS_NAME");
        public final static Property MusicSelectRhythmName = new Property(26, String.class, "musicSelectRhythmName", false, "MUSIC_SELECT_RHYTHM_NAME");
    }

    public BeltaRaListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, BeltaRaListEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS " carries a trailing space so it joins the quoted table name. With false,
        // SQLite rejects creating a table that already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AI_MUSIC_LIST_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"TASK_ID\" TEXT," + // 1: taskId
                "\"MUSIC_ID\" INTEGER NOT NULL ," + // 2: music_id
                "\"MUSIC_TYPE\" INTEGER NOT NULL ," + // 3: musicType
                "\"AUDIO_URL\" TEXT," + // 4: audioUrl
                "\"AUDIO_SIZE\" TEXT," + // 5: audioSize
                "\"COVER_URL\" TEXT," + // 6: coverUrl
                "\"LOCAL_AUDIO_URL\" TEXT," + // 7: localAudioUrl
                "\"LOCAL_COVER_URL\" TEXT," + // 8: localCoverUrl
                "\"MUSIC_NAME\" TEXT," + // 9: musicName
                "\"MUSIC_INSPIRATION\" TEXT," + // 10: musicInspiration
                "\"MUSIC_DESC\" TEXT," + // 11: musicDesc
                "\"MUSIC_WORDS\" TEXT," + // 12: musicWords
                "\"AUDIO_IS_LOAD\" INTEGER NOT NULL ," + // 13: audioIsLoad
                "\"COVER_IS_LOAD\" INTEGER NOT NULL ," + // 14: coverIsLoad
                "\"STATUS\" INTEGER NOT NULL ," + // 15: status
                "\"CAN_RETRY\" INTEGER NOT NULL ," + // 16: canRetry
                "\"FAIL_REASON\" TEXT," + // 17: failReason
                "\"TASK_STATUS\" INTEGER NOT NULL ," + // 18: taskStatus
                "\"MUSIC_LIKE_STATE\" INTEGER NOT NULL ," + // 19: musicLikeState
                "\"SONG_WORDS_LIKE_STATE\" INTEGER NOT NULL ," + // 20: songWordsLikeState
                "\"MUSIC_SEC_DURATION\" INTEGER NOT NULL ," + // 21: musicSecDuration
                "\"MUSIC_SELECT_TYPE_NAME\" TEXT," + // 22: musicSelectTypeName
                "\"MUSIC_SELECT_SEX\" TEXT," + // 23: musicSelectSex
                "\"MUSIC_SELECT_EMOTION_NAME\" TEXT," + // 24: musicSelectEmotionName
                "\"MUSIC_SELECT_INSTRUMENTS_NAME\" TEXT," + // 25: musicSelectInstrumentsName
                "\"MUSIC_SELECT_RHYTHM_NAME\" TEXT);"); // 26: musicSelectRhythmName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // Removes the table and all its rows. IF EXISTS makes it a no-op when the table is
        // missing.
        db.execSQL("DROP TABLE IF EXISTS \"AI_MUSIC_LIST_ENTITY\"");
    }
}
