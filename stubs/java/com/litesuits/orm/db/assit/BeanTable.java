// 替代品的内部帮助类（不属于 LiteOrm 的 API）：LiteOrm 与 LitePal（org.litepal.crud.DataSupport）
// 两个替代品共用。按类的字段反射建表，在对象与表行之间转换，SQL 的值一律作为参数绑定。
package com.litesuits.orm.db.assit;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 一个类对应的表：表名取类的全名，列取类（及父类，到 stopAt 为止）的非 static、非 transient 字段。
 * String 存 TEXT；整数与 boolean 存 INTEGER；浮点存 REAL；其他可序列化的字段（如 List）序列化后存 BLOB。
 */
public final class BeanTable {

    /** 自增主键列名（autoId 模式） */
    public static final String ID = "id";

    public final String name;
    private final List<Field> mFields = new ArrayList<>();
    private final boolean mAutoId;
    private Field mKey;

    /**
     * @param type     对象的类
     * @param stopAt   不再向上取字段的父类（如 Object 或模型基类）
     * @param autoId   true：表另有自增主键列 id，类中名为 id 的字段不作普通列
     * @param keyNames autoId 为 false 时，主键字段的候选名（不分大小写，按顺序取第一个存在的）
     */
    public BeanTable(Class<?> type, Class<?> stopAt, boolean autoId, String... keyNames) {
        // LitePal names a table after the simple class name, so a DataSupport model stored through
        // this class gets a table name that differs from the one real LitePal uses.
        name = type.getName().replace('.', '_').replace('$', '_');
        mAutoId = autoId;
        for (Class<?> c = type; c != null && c != stopAt && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !isStorable(f.getType())) {
                    continue;
                }
                if (autoId && f.getName().equalsIgnoreCase(ID)) {
                    continue;
                }
                f.setAccessible(true);
                mFields.add(f);
            }
        }
        if (!autoId) {
            // LiteOrm finds the primary key from its @PrimaryKey annotation and takes column names
            // from @Column; this class reads no annotations, so the key comes only from keyNames
            // and every column is named after its field.
            for (String key : keyNames) {
                for (Field f : mFields) {
                    if (mKey == null && f.getName().equalsIgnoreCase(key)) {
                        mKey = f;
                    }
                }
            }
        }
    }

    private static boolean isStorable(Class<?> t) {
        return t.isPrimitive() && t != char.class || t == String.class || Number.class.isAssignableFrom(t)
                || t == Boolean.class || Serializable.class.isAssignableFrom(t)
                || Collection.class.isAssignableFrom(t) || Map.class.isAssignableFrom(t);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) {
            return "REAL";
        }
        if (t.isPrimitive() || t == Long.class || t == Integer.class || t == Short.class
                || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        return "BLOB";
    }

    /** 主键字段；没有时为 null */
    public Field key() {
        return mKey;
    }

    /** 表不存在时建表（首次使用时） */
    public void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        if (mAutoId) {
            sql.append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        }
        for (Field f : mFields) {
            sql.append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            if (f == mKey) {
                sql.append(" PRIMARY KEY");
            }
            sql.append(", ");
        }
        sql.setLength(sql.length() - 2);
        db.execSQL(sql.append(')').toString());
    }

    /** 对象各字段的值 */
    public ContentValues values(Object bean) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : mFields) {
                Object v = f.get(bean);
                String col = f.getName();
                if (v == null) {
                    cv.putNull(col);
                } else if (v instanceof String) {
                    cv.put(col, (String) v);
                } else if (v instanceof Boolean) {
                    cv.put(col, (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    cv.put(col, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    cv.put(col, ((Number) v).longValue());
                } else if (v instanceof Serializable) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ObjectOutputStream oos = new ObjectOutputStream(out);
                    oos.writeObject(v);
                    oos.close();
                    cv.put(col, out.toByteArray());
                } else {
                    cv.putNull(col);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("无法读取 " + bean.getClass().getName() + " 的字段", e);
        }
        return cv;
    }

    /**
     * 查询满足条件的行并转成对象。
     *
     * @param where     SQL 条件片段（用 ? 占位），null 为全部
     * @param args      占位符的值，作为参数绑定
     * @param rowIdField autoId 模式下接收行 id 的字段（可为 null）
     */
    public <T> ArrayList<T> query(SQLiteDatabase db, Class<T> type, String where, final Object[] args,
                                  Field rowIdField) {
        create(db);
        String sql = "SELECT * FROM " + name + (where == null ? "" : " WHERE " + where);
        Cursor cursor = db.rawQueryWithFactory((database, driver, editTable, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, name);
        ArrayList<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor, type, rowIdField));
            }
        } catch (Exception e) {
            throw new IllegalStateException("无法生成 " + type.getName() + " 对象", e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private <T> T read(Cursor c, Class<T> type, Field rowIdField) throws Exception {
        java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        T bean = ctor.newInstance();
        for (Field f : mFields) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(bean, c.getString(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(bean, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(bean, c.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(bean, c.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(bean, (byte) c.getInt(i));
            } else if (t == double.class || t == Double.class) {
                f.set(bean, c.getDouble(i));
            } else if (t == float.class || t == Float.class) {
                f.set(bean, c.getFloat(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(bean, c.getInt(i) != 0);
            } else {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(i)));
                f.set(bean, in.readObject());
                in.close();
            }
        }
        if (mAutoId && rowIdField != null) {
            rowIdField.setLong(bean, c.getLong(c.getColumnIndexOrThrow(ID)));
        }
        return bean;
    }

    /** 新增一行；replace 为 true 时主键相同的行被替换。返回行 id */
    public long insert(SQLiteDatabase db, Object bean, boolean replace) {
        create(db);
        ContentValues values = values(bean);
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Object[] args = new Object[values.size()];
        int i = 0;
        for (String col : values.keySet()) {
            cols.append(i == 0 ? "" : ", ").append(quote(col));
            marks.append(i == 0 ? "?" : ", ?");
            args[i++] = values.get(col);
        }
        SQLiteStatement statement = db.compileStatement((replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ")
                + name + " (" + cols + ") VALUES (" + marks + ")");
        try {
            bind(statement, args);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    /** 按条件更新给定的列，返回行数 */
    public int update(SQLiteDatabase db, ContentValues values, String where, Object[] args) {
        create(db);
        StringBuilder sql = new StringBuilder("UPDATE ").append(name).append(" SET ");
        Object[] all = new Object[values.size() + (args == null ? 0 : args.length)];
        int i = 0;
        for (String col : values.keySet()) {
            sql.append(i == 0 ? "" : ", ").append(quote(col)).append("=?");
            all[i++] = values.get(col);
        }
        if (args != null) {
            System.arraycopy(args, 0, all, i, args.length);
        }
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        return execute(db, sql.toString(), all);
    }

    /** 按条件删除（where 为 null 时删除全部），返回行数 */
    public int delete(SQLiteDatabase db, String where, Object[] args) {
        create(db);
        return execute(db, "DELETE FROM " + name + (where == null ? "" : " WHERE " + where), args);
    }

    private static int execute(SQLiteDatabase db, String sql, Object[] args) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** 列名加引号，字段名与 SQL 关键字相同时也能用 */
    private static String quote(String column) {
        return '"' + column + '"';
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            if (v == null) {
                program.bindNull(i + 1);
            } else if (v instanceof Double || v instanceof Float) {
                program.bindDouble(i + 1, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                program.bindLong(i + 1, ((Number) v).longValue());
            } else if (v instanceof Boolean) {
                program.bindLong(i + 1, (Boolean) v ? 1 : 0);
            } else if (v instanceof byte[]) {
                program.bindBlob(i + 1, (byte[]) v);
            } else {
                program.bindString(i + 1, v.toString());
            }
        }
    }
}
