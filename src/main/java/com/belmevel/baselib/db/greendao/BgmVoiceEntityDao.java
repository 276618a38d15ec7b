/*
 * Stores BgmVoiceEntity objects in the BGM_VOICE_ENTITY table. Properties lists 16 columns,
 * ordinals 0 to 15. The row key and a second id field are separate columns. createTable declares
 * the columns in the same order as the Properties ordinals, and dropTable removes the table. The
 * constructor passes config and session to FieldEntityDao with the entity class.
 */
package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.BgmVoiceEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps BgmVoiceEntity objects to rows of BGM_VOICE_ENTITY, keyed by the Long _id column.
 */
public class BgmVoiceEntityDao extends FieldEntityDao<BgmVoiceEntity> {

    public static final String TABLENAME = "BGM_VOICE_ENTITY";

    /**
     * Properties of entity BgmVoiceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key constant is named _id after its field, because the name Id is taken by
         * the int id property at ordinal 8. The key is a boxed Long in the autoincrement _id
         * column.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property AudioType = new Property(2, String.class, "audioType", false, "AUDIO_TYPE");
        public final static Property AudioUrl = new Property(3, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property BriefIntroduction = new Property(4, String.class, "briefIntroduction", false, "BRIEF_INTRODUCTION");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Duration = new Property(6, int.class, "duration", false, "DURATION");
        public final static Property Icon = new Property(7, String.class, "icon", false, "ICON");
        /**
         * Not the primary key. It is a plain int ID column, NOT NULL and without a UNIQUE
         * constraint, so two rows may hold the same id. A lookup by row key must use the _id
         * property.
         */
        public final static Property Id = new Property(8, int.class, "id", false, "ID");
        public final static Property IsRecommend = new Property(9, boolean.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property IsPlay = new Property(10, boolean.class, "isPlay", false, "IS_PLAY");
        public final static Property ScriptContent = new Property(11, String.class, "scriptContent", false, "SCRIPT_CONTENT");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
        /**
         * Pitch, emotion and speed are Strings in TEXT columns that allow NULL. Any numeric
         * meaning is not enforced by the table.
         */
        public final static Property SpeechPitch = new Property(13, String.class, "speechPitch", false, "SPEECH_PITCH");
        public final static Property SpeechEmotion = new Property(14, String.class, "speechEmotion", false, "SPEECH_EMOTION");
        public final static Property SpeechSpeed = new Property(15, String.class, "speechSpeed", false, "SPEECH_SPEED");
    }

    public BgmVoiceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, BgmVoiceEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order and the trailing ordinal comments must match the Properties ordinals. The
        // columns ID and _id differ only by case and underscore.
        db.execSQL("CREATE TABLE " + constraint + "\"BGM_VOICE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: _id
                "\"TYPE\" TEXT," + // 1: type
                "\"AUDIO_TYPE\" TEXT," + // 2: audioType
                "\"AUDIO_URL\" TEXT," + // 3: audioUrl
                "\"BRIEF_INTRODUCTION\" TEXT," + // 4: briefIntroduction
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"DURATION\" INTEGER NOT NULL ," + // 6: duration
                "\"ICON\" TEXT," + // 7: icon
                "\"ID\" INTEGER NOT NULL ," + // 8: id
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + // 9: isRecommend
                "\"IS_PLAY\" INTEGER NOT NULL ," + // 10: isPlay
                "\"SCRIPT_CONTENT\" TEXT," + // 11: scriptContent
                "\"STATUS\" INTEGER NOT NULL ," + // 12: status
                "\"SPEECH_PITCH\" TEXT," + // 13: speechPitch
                "\"SPEECH_EMOTION\" TEXT," + // 14: speechEmotion
                "\"SPEECH_SPEED\" TEXT);"); // 15: speechSpeed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // Drops the table and every stored row. IF EXISTS keeps it from failing on a database
        // without the table.
        db.execSQL("DROP TABLE IF EXISTS \"BGM_VOICE_ENTITY\"");
    }
}
