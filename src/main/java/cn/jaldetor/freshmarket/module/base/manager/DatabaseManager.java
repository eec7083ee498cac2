/*
 * Reflection-based object store. Every public call goes through table(), which opens the shared
 * database and runs CREATE TABLE IF NOT EXISTS for the class before reading or writing. columns()
 * and key() shape both the schema and the stored values. The statement only creates tables, so a
 * table that already exists keeps its old columns when public fields are added later. init must be
 * called first, because database() builds the helper from the stored context.
 */
package cn.jaldetor.freshmarket.module.base.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理, 在 BaseInitService 中以 Application 初始化.
 * <p>
 * Keeps objects in the app's own SQLite database, one table per class (named after it), one
 * column per public field of a plain type (String, int, long, double, float, boolean). The first
 * declared int or long field is the row id: save fills it in. Tables are made on first use.
 */
public class DatabaseManager {

    /**
     * Version 1, and onCreate and onUpgrade are empty, so every table comes from table() alone.
     */
    private static final String DB_NAME = "freshmarket.db";

    /**
     * Set by init and read once, when database() first builds the helper.
     */
    private static Context appContext;
    private static SQLiteOpenHelper helper;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static long count(Class<?> type) {
        // table() creates the table if it is missing, so a class that has never been saved counts
        // 0.
        return DatabaseUtils.queryNumEntries(table(type), type.getSimpleName());
    }

    /**
     * At most limit rows from offset, ordered by the column (descending when desc).
     */
    public static <T> List<T> query(Class<T> type, int limit, int offset, String orderBy, boolean desc) {
        List<T> list = new ArrayList<>();
        List<Field> fields = columns(type);
        // orderBy is pasted into the ORDER BY text, so it must be one of the column names;
        // anything else throws IllegalArgumentException here, before the query runs.
        checkColumn(type, orderBy);
        // SQLite reads "offset,limit" as skip-then-take: offset 40 with limit 20 returns rows 41
        // to 60.
        Cursor cursor = table(type).query(type.getSimpleName(), null, null, null, null, null,
                "\"" + orderBy + "\"" + (desc ? " DESC" : " ASC"), offset + "," + limit);
        try {
            while (cursor.moveToNext()) {
                // This needs an accessible no-argument constructor. Without one, the reflection
                // exception is rethrown as IllegalStateException.
                T item = type.newInstance();
                for (Field field : fields) {
                    // Columns are looked up by field name, so field order need not match the
                    // table's column order.
                    read(cursor, cursor.getColumnIndexOrThrow(field.getName()), field, item);
                }
                list.add(item);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            // Closed in finally, so the cursor is released even when building an item throws.
            cursor.close();
        }
        return list;
    }

    public static void save(Object item) {
        Class<?> type = item.getClass();
        ContentValues values = new ContentValues();
        // The key field gets no value, so SQLite assigns the AUTOINCREMENT id, which is copied
        // back below.
        Field key = key(type);
        try {
            for (Field field : columns(type)) {
                if (!field.equals(key)) {
                    put(values, field.getName(), field.get(item));
                }
            }
            // insert returns -1 on failure; the key is then left unchanged and no exception is
            // raised.
            long id = table(type).insert(type.getSimpleName(), null, values);
            if (key != null && id != -1) {
                if (key.getType() == int.class) {
                    // The long id is narrowed, so an id above Integer.MAX_VALUE would wrap in an
                    // int key.
                    key.setInt(item, (int) id);
                } else {
                    key.setLong(item, id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void delete(Class<?> type, WhereBuilder where) {
        // The WhereBuilder text becomes the WHERE clause, and its args become the bound values.
        table(type).delete(type.getSimpleName(), where.toString(), where.getArgs());
    }

    public static void deleteAll(Class<?> type) {
        // A null WHERE deletes every row but keeps the table.
        table(type).delete(type.getSimpleName(), null, null);
    }

    /**
     * synchronized so that concurrent first calls create only one helper.
     */
    private static synchronized SQLiteDatabase database() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(appContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /**
     * Runs the CREATE statement on every call, and IF NOT EXISTS makes repeats do nothing. For
     * example, public long id and public String name give ("id" INTEGER PRIMARY KEY AUTOINCREMENT,
     * "name" TEXT). A class with no usable fields produces "()", which SQLite rejects.
     */
    private static SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase db = database();
        Field key = key(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + type.getSimpleName() + "\" (");
        List<Field> fields = columns(type);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append('"').append(field.getName()).append("\" ")
                    .append(field.equals(key) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(field.getType()));
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // getFields lists public fields, including inherited ones. Static, final and unsupported
        // types such as Integer or Date are skipped.
        for (Field field : type.getFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && sqlType(field.getType()) != null) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field key(Class<?> type) {
        // Only fields declared on the class itself are searched, so an inherited int id is never
        // the key.
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && Modifier.isPublic(field.getModifiers())
                    && (field.getType() == int.class || field.getType() == long.class)) {
                return field;
            }
        }
        return null;
    }

    private static void checkColumn(Class<?> type, String column) {
        for (Field field : columns(type)) {
            if (field.getName().equals(column)) {
                return;
            }
        }
        throw new IllegalArgumentException("no column " + column + " in " + type.getSimpleName());
    }

    /**
     * Booleans are stored as INTEGER 0 or 1. A null return marks a type that is not stored at all.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == int.class || type == long.class || type == boolean.class) {
            return "INTEGER";
        } else if (type == double.class || type == float.class) {
            return "REAL";
        }
        return null;
    }

    private static void put(ContentValues values, String name, Object value) {
        // Only String fields can be null here; primitive fields arrive boxed and are never null.
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof String) {
            values.put(name, (String) value);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Long) {
            values.put(name, ((Number) value).longValue());
        } else {
            // Reached by Double and Float, the only other types columns() lets through.
            values.put(name, ((Number) value).doubleValue());
        }
    }

    private static void read(Cursor cursor, int index, Field field, Object item) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(item, cursor.isNull(index) ? null : cursor.getString(index));
        } else if (type == int.class) {
            field.setInt(item, cursor.getInt(index));
        } else if (type == long.class) {
            field.setLong(item, cursor.getLong(index));
        } else if (type == boolean.class) {
            field.setBoolean(item, cursor.getInt(index) != 0);
        } else if (type == double.class) {
            field.setDouble(item, cursor.getDouble(index));
        } else {
            // Only float fields reach this branch, because columns() admits no other type.
            field.setFloat(item, cursor.getFloat(index));
        }
    }
}
