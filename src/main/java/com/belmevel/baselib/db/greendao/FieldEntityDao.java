/*
 * Maps entity objects to and from SQLite rows through Java reflection for greenDAO's AbstractDao,
 * so each subclass supplies only its Property list and entity class. The constructor resolves one
 * Field per Property ordinal. bindValues reads those fields to fill a statement, readEntity fills
 * them from a cursor, and the key methods work on ordinal 0. Binding converts by each value's
 * runtime type, while reading converts by each field's declared type.
 */
package com.belmevel.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Field;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Body shared by the DAOs whose entity keeps one field per column: each Property names the
 * entity field (Property.name) and the column; ordinal n is bind index n + 1 and cursor offset n.
 * Values go through the fields, converted by the field's own type. Ordinal 0 is the Long _id key.
 */
public abstract class FieldEntityDao<T> extends AbstractDao<T, Long> {

    /**
     * readEntity creates an instance of this class for every row, so the class needs a no-argument
     * constructor; it may have any visibility.
     */
    private final Class<T> entityClass;
    /**
     * Indexed by Property ordinal. A null slot means no field was found for that property.
     */
    private final Field[] fields;

    public FieldEntityDao(DaoConfig config, DaoSession daoSession, Class<T> entityClass) {
        super(config, daoSession);
        this.entityClass = entityClass;
        Property[] properties = config.properties;
        fields = new Field[properties.length];
        for (Property property : properties) {
            // A property the entity doesn't hold stays unmapped: its column is left NULL.
            Field field = findField(entityClass, property.name);
            // Only the primary key gets a second try. If no field matches its Property name, for
            // example "id", a field named _id is used instead.
            fields[property.ordinal] = field == null && property.primaryKey ? findField(entityClass, "_id") : field;
        }
    }

    private static Field findField(Class<?> type, String name) {
        // Walks from the class up through its superclasses, stopping before Object. An inherited
        // field is therefore found, and the nearest declaration wins.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private Object get(T entity, int ordinal) {
        Field field = fields[ordinal];
        try {
            return field == null ? null : field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DaoException("Entity field access failed", e);
        }
    }

    private void set(T entity, int ordinal, Object value) {
        Field field = fields[ordinal];
        // A primitive field keeps its default when the column is NULL.
        if (field == null || (value == null && field.getType().isPrimitive())) {
            return;
        }
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DaoException("Entity field access failed", e);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Clearing first matters because a reused statement would otherwise keep the previous
        // entity's value at every index skipped below.
        stmt.clearBindings();
        for (int i = 0; i < fields.length; i++) {
            Object value = get(entity, i);
            // A NULL id is left unbound, so SQLite assigns the next AUTOINCREMENT value.
            if (value == null) {
                continue;
            }
            // Example: id null, String "a.jpg" at ordinal 1 and boolean true at ordinal 4 leave
            // index 1 unbound, bind "a.jpg" at index 2 and bind 1 at index 5. Integer, Long, Short
            // and Byte go through bindLong, and any other object through its toString.
            if (value instanceof Boolean) {
                stmt.bindLong(i + 1, (Boolean) value ? 1L : 0L);
            } else if (value instanceof Float || value instanceof Double) {
                stmt.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                stmt.bindLong(i + 1, ((Number) value).longValue());
            } else {
                stmt.bindString(i + 1, value.toString());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final T readEntity(Cursor cursor, int offset) {
        try {
            java.lang.reflect.Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            // Afterwards a NULL column leaves a primitive field at its constructor value, and a
            // field of an unsupported type is never touched.
            T entity = constructor.newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DaoException("Entity field access failed", e);
        }
    }

    @Override
    protected final void readEntity(Cursor cursor, T entity, int offset) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] == null) {
                continue;
            }
            int column = offset + i;
            Class<?> type = fields[i].getType();
            Object value;
            // The read method is chosen from the declared field type. Example: with offset 0, an
            // int field at ordinal 3 reads cursor column 3 with getInt.
            if (cursor.isNull(column)) {
                value = null;
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(column);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(column);
            } else if (type == boolean.class || type == Boolean.class) {
                // bindValues stores booleans as 1 or 0, and any non-zero stored value reads back
                // as true.
                value = cursor.getShort(column) != 0;
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(column);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(column);
            } else if (type == String.class) {
                value = cursor.getString(column);
            } else {
                continue;
            }
            set(entity, i, value);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        set(entity, 0, rowId);
        return rowId;
    }

    @Override
    protected final Long getKey(T entity) {
        Object key = entity == null ? null : get(entity, 0);
        // The key field may be any Number type and is widened to Long. A null entity or an unset
        // key gives null.
        return key == null ? null : ((Number) key).longValue();
    }

    @Override
    protected final boolean hasKey(T entity) {
        // A primitive key field reads back boxed, so it always counts as present.
        return get(entity, 0) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
