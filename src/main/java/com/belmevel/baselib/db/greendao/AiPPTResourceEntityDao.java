package com.belmevel.baselib.db.greendao;

import com.belmevel.baselib.entities.aippt.AiPPTResourceEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AiPPTResourceEntity objects to rows of AI_PPTRESOURCE_ENTITY, keyed by the Long _id column.
 */
public class AiPPTResourceEntityDao extends FieldEntityDao<AiPPTResourceEntity> {

    public static final String TABLENAME = "AI_PPTRESOURCE_ENTITY";

    /**
     * Properties of entity AiPPTResourceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
        public final static Property LocalImgUrl = new Property(2, String.class, "localImgUrl", false, "LOCAL_IMG_URL");
    }

    public AiPPTResourceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, AiPPTResourceEntity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AI_PPTRESOURCE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"IMG_URL\" TEXT," + // 1: imgUrl
                "\"LOCAL_IMG_URL\" TEXT);"); // 2: localImgUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"AI_PPTRESOURCE_ENTITY\"");
    }
}
