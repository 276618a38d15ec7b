package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.aiimgvideo.AiPicCDNEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AiPicCDNEntity objects to rows of AI_PIC_CDNENTITY, keyed by the Long _id column.
 */
public class AiPicCDNEntityDao extends FieldEntityDao<AiPicCDNEntity> {

    public static final String TABLENAME = "AI_PIC_CDNENTITY";

    /**
     * Properties of entity AiPicCDNEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PicUrl = new Property(1, String.class, "picUrl", false, "PIC_URL");
        public final static Property OriginalPicMd5 = new Property(2, String.class, "originalPicMd5", false, "ORIGINAL_PIC_MD5");
        public final static Property ExpiredShortData = new Property(3, int.class, "expiredShortData", false, "EXPIRED_SHORT_DATA");
    }

    public AiPicCDNEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, AiPicCDNEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AI_PIC_CDNENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"PIC_URL\" TEXT," + // 1: picUrl
                "\"ORIGINAL_PIC_MD5\" TEXT," + // 2: originalPicMd5
                "\"EXPIRED_SHORT_DATA\" INTEGER NOT NULL );"); // 3: expiredShortData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"AI_PIC_CDNENTITY\"");
    }
}
