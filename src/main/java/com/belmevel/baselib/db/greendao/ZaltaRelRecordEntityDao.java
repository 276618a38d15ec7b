/*
 * Converts ZaltaRelRecordEntity objects to and from rows of PIC_DANCE_RECORD_ENTITY for greenDAO.
 * DaoMaster calls createTable and dropTable to create and rebuild the schema. The library calls
 * bindValues to fill insert and update statements, readKey and readEntity to build objects from
 * query cursors, and updateKeyAfterInsert to copy the generated row id back onto the entity. All
 * of these use the same column order, which the Properties ordinals define.
 */
package com.belmevel.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belmevel.baselib.entities.aipicdance.ZaltaRelRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ZaltaRelRecordEntity objects to rows of PIC_DANCE_RECORD_ENTITY, keyed by the Long _id
 * column.
 */
public class ZaltaRelRecordEntityDao extends AbstractDao<ZaltaRelRecordEntity, Long> {

    public static final String TABLENAME = "PIC_DANCE_RECORD_ENTITY";

    /**
     * Properties of entity ZaltaRelRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * An ordinal is the column's position. Cursor reads use offset plus ordinal, and statement
         * bindings use ordinal plus one because SQL parameters count from 1. For example, IsFinish
         * has ordinal 4, so it binds at 5 and reads at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property LocalImgPath = new Property(2, String.class, "localImgPath", false, "LOCAL_IMG_PATH");
        public final static Property LocalServiceDancePath = new Property(3, String.class, "localServiceDancePath", false, "LOCAL_SERVICE_DANCE_PATH");
        public final static Property IsFinish = new Property(4, boolean.class, "isFinish", false, "IS_FINISH");
    }


    public ZaltaRelRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so an existing
        // table is left alone. With false, which is what DaoMaster.onCreate passes, an existing
        // table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PIC_DANCE_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"TASK_ID\" TEXT," + // 1: taskId
                "\"LOCAL_IMG_PATH\" TEXT," + // 2: localImgPath
                "\"LOCAL_SERVICE_DANCE_PATH\" TEXT," + // 3: localServiceDancePath
                "\"IS_FINISH\" INTEGER NOT NULL );"); // 4: isFinish
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE " + "IF EXISTS " + "\"PIC_DANCE_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ZaltaRelRecordEntity entity) {
        // Clearing matters because a null field below is skipped rather than bound. Without
        // clearing, a reused statement would keep the previous entity's value in that slot instead
        // of NULL.
        stmt.clearBindings();

        // A null id is left unbound and so is inserted as NULL, which lets the AUTOINCREMENT key
        // assign the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }

        String localImgPath = entity.getLocalImgPath();
        if (localImgPath != null) {
            stmt.bindString(3, localImgPath);
        }

        String localServiceDancePath = entity.getLocalServiceDancePath();
        if (localServiceDancePath != null) {
            stmt.bindString(4, localServiceDancePath);
        }
        // The primitive boolean is always bound, as 1 or 0, to match the NOT NULL IS_FINISH
        // column.
        stmt.bindLong(5, entity.getIsFinish() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ZaltaRelRecordEntity entity) {
        // This overload makes the same bindings as the DatabaseStatement version above, so the two
        // must be changed together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }

        String localImgPath = entity.getLocalImgPath();
        if (localImgPath != null) {
            stmt.bindString(3, localImgPath);
        }

        String localServiceDancePath = entity.getLocalServiceDancePath();
        if (localServiceDancePath != null) {
            stmt.bindString(4, localServiceDancePath);
        }
        stmt.bindLong(5, entity.getIsFinish() ? 1L: 0L);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final ZaltaRelRecordEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns map NULL to null. IS_FINISH is read directly, and any nonzero stored
        // value reads back as true.
        ZaltaRelRecordEntity entity = new ZaltaRelRecordEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localImgPath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localServiceDancePath
                cursor.getShort(offset + 4) != 0 // isFinish
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, ZaltaRelRecordEntity entity, int offset) {
        // Overwrites every field of an existing object in place, using the same column order as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalImgPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalServiceDancePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsFinish(cursor.getShort(offset + 4) != 0);
    }

    @Override
    public final Long updateKeyAfterInsert(ZaltaRelRecordEntity entity, long rowId) {
        // After an insert, the generated row id is written into the entity, so a later update or
        // delete of that object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(ZaltaRelRecordEntity entity) {
        // This method accepts null. hasKey below calls getId directly and so needs a non-null
        // entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(ZaltaRelRecordEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returns true because readEntity(Cursor, entity, offset) can refill an existing object in
        // place.
        return true;
    }
}
