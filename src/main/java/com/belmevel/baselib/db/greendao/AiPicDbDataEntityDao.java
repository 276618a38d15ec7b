/*
 * Describes how AiPicDbDataEntity objects are stored in the AI_PIC_DB_DATA_ENTITY table.
 * Properties lists 21 columns, ordinals 0 to 20, each with its Java type, entity field name and
 * column name. The constructor passes config and session to FieldEntityDao with the entity class.
 * The static createTable and dropTable run the DDL. The ordinals in Properties match the column
 * order in createTable, so a column added to one must be added to the other at the same position.
 */
package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.AiPicDbDataEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AiPicDbDataEntity objects to rows of AI_PIC_DB_DATA_ENTITY, keyed by the Long _id column.
 */
public class AiPicDbDataEntityDao extends FieldEntityDao<AiPicDbDataEntity> {

    public static final String TABLENAME = "AI_PIC_DB_DATA_ENTITY";

    /**
     * Properties of entity AiPicDbDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key. Its field name is "_id", not "id" as in the other DAOs, and it maps to
         * the autoincrement _id column. It is a boxed Long, so it may be null, unlike the
         * primitive properties that follow.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Each primitive type here (long, int, boolean) maps to an INTEGER NOT NULL column in
         * createTable. Each String maps to a TEXT column that allows NULL.
         */
        public final static Property PromptId = new Property(1, long.class, "promptId", false, "PROMPT_ID");
        public final static Property DataType = new Property(2, int.class, "dataType", false, "DATA_TYPE");
        public final static Property TalkId = new Property(3, String.class, "talkId", false, "TALK_ID");
        public final static Property PicBornState = new Property(4, int.class, "picBornState", false, "PIC_BORN_STATE");
        /**
         * Booleans are stored in INTEGER columns because SQLite has no separate boolean type.
         */
        public final static Property IsPicIllegal = new Property(5, boolean.class, "isPicIllegal", false, "IS_PIC_ILLEGAL");
        public final static Property IsPromptIllegal = new Property(6, boolean.class, "isPromptIllegal", false, "IS_PROMPT_ILLEGAL");
        public final static Property IsClipMark = new Property(7, boolean.class, "isClipMark", false, "IS_CLIP_MARK");
        public final static Property IllegalAnswer = new Property(8, String.class, "illegalAnswer", false, "ILLEGAL_ANSWER");
        public final static Property PicFilePath = new Property(9, String.class, "picFilePath", false, "PIC_FILE_PATH");
        public final static Property PictureModelCode = new Property(10, String.class, "pictureModelCode", false, "PICTURE_MODEL_CODE");
        public final static Property PictureWidth = new Property(11, int.class, "pictureWidth", false, "PICTURE_WIDTH");
        public final static Property PictureHeight = new Property(12, int.class, "pictureHeight", false, "PICTURE_HEIGHT");
        public final static Property SizeRatio = new Property(13, String.class, "sizeRatio", false, "SIZE_RATIO");
        public final static Property PicBase64 = new Property(14, String.class, "picBase64", false, "PIC_BASE64");
        public final static Property PicPikPrompt = new Property(15, String.class, "picPikPrompt", false, "PIC_PIK_PROMPT");
        public final static Property PicPikEnPrompt = new Property(16, String.class, "picPikEnPrompt", false, "PIC_PIK_EN_PROMPT");
        public final static Property IsCheckChose = new Property(17, boolean.class, "isCheckChose", false, "IS_CHECK_CHOSE");
        public final static Property LikeType = new Property(18, int.class, "likeType", false, "LIKE_TYPE");
        public final static Property ImgType = new Property(19, int.class, "imgType", false, "IMG_TYPE");
        public final static Property TaskId = new Property(20, String.class, "taskId", false, "TASK_ID");
    }

    public AiPicDbDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, AiPicDbDataEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS
        // "AI_PIC_DB_DATA_ENTITY" (...) and does nothing when the table is already there. With
        // false, creating an existing table makes SQLite raise an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The trailing comments give each column's Properties ordinal. AUTOINCREMENT on _id makes
        // SQLite hand out ever-increasing row ids and never reuse those of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"AI_PIC_DB_DATA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: _id
                "\"PROMPT_ID\" INTEGER NOT NULL ," + // 1: promptId
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 2: dataType
                "\"TALK_ID\" TEXT," + // 3: talkId
                "\"PIC_BORN_STATE\" INTEGER NOT NULL ," + // 4: picBornState
                "\"IS_PIC_ILLEGAL\" INTEGER NOT NULL ," + // 5: isPicIllegal
                "\"IS_PROMPT_ILLEGAL\" INTEGER NOT NULL ," + // 6: isPromptIllegal
                "\"IS_CLIP_MARK\" INTEGER NOT NULL ," + // 7: isClipMark
                "\"ILLEGAL_ANSWER\" TEXT," + // 8: illegalAnswer
                "\"PIC_FILE_PATH\" TEXT," + // 9: picFilePath
                "\"PICTURE_MODEL_CODE\" TEXT," + // 10: pictureModelCode
                "\"PICTURE_WIDTH\" INTEGER NOT NULL ," + // 11: pictureWidth
                "\"PICTURE_HEIGHT\" INTEGER NOT NULL ," + // 12: pictureHeight
                "\"SIZE_RATIO\" TEXT," + // 13: sizeRatio
                "\"PIC_BASE64\" TEXT," + // 14: picBase64
                "\"PIC_PIK_PROMPT\" TEXT," + // 15: picPikPrompt
                "\"PIC_PIK_EN_PROMPT\" TEXT," + // 16: picPikEnPrompt
                "\"IS_CHECK_CHOSE\" INTEGER NOT NULL ," + // 17: isCheckChose
                "\"LIKE_TYPE\" INTEGER NOT NULL ," + // 18: likeType
                "\"IMG_TYPE\" INTEGER NOT NULL ," + // 19: imgType
                "\"TASK_ID\" TEXT);"); // 20: taskId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS makes this a no-op on a database that lacks the table. When the table does
        // exist, every stored row goes with it.
        db.execSQL("DROP TABLE IF EXISTS \"AI_PIC_DB_DATA_ENTITY\"");
    }
}
