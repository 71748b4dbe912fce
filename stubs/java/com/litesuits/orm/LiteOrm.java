// 替代品：LiteOrm 的最小实现（该库无法从仓库获取）。
// 只含应用代码（MyApplication.liteOrm 的调用处）用到的成员：save、update、delete、deleteAll、query，
// 以及创建实例的 newSingleInstance(Context, String)。建立在 Android 自带的 SQLite 上，
// 按类的字段反射建表（首次使用时），条件中的值作为参数绑定。
// 主键：类中名为 GID（应用的数据都以 GID 标识）的字段，没有时取名为 id / _id 的字段（不分大小写）。
package com.litesuits.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.assit.BeanTable;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 对象数据库：一个对象的类对应一张表。
 */
public class LiteOrm {

    private final SQLiteDatabase mDb;

    private LiteOrm(SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * 打开（或新建）应用私有目录下名为 dbName 的数据库。
     */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    private static BeanTable table(Class<?> claxx) {
        // Here the key is picked by field name, trying GID, then id, then _id, ignoring case;
        // LiteOrm itself takes the field marked with its @PrimaryKey annotation.
        return new BeanTable(claxx, Object.class, false, "GID", "id", "_id");
    }

    private static Object keyValue(BeanTable table, Object bean) {
        Field key = table.key();
        if (key == null) {
            throw new IllegalArgumentException(bean.getClass().getName() + " 没有主键字段（GID/id）");
        }
        try {
            return key.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 保存对象：主键相同的行原地更新（保持它在表中的位置），否则新增。返回更新的行数或新增的行 id。
     */
    public long save(Object entity) {
        int updated = update(entity);
        return updated > 0 ? updated : table(entity.getClass()).insert(mDb, entity, true);
    }

    /**
     * 按主键更新对象所有字段，返回更新的行数。
     */
    public int update(Object entity) {
        BeanTable table = table(entity.getClass());
        Object key = keyValue(table, entity);
        return table.update(mDb, table.values(entity), table.key().getName() + "=?", new Object[]{key});
    }

    /**
     * 按主键删除对象，返回删除的行数。
     */
    public int delete(Object entity) {
        BeanTable table = table(entity.getClass());
        Object key = keyValue(table, entity);
        return table.delete(mDb, table.key().getName() + "=?", new Object[]{key});
    }

    /**
     * 删除满足条件的行，返回删除的行数。
     */
    public int delete(WhereBuilder where) {
        return table(where.getTableClass()).delete(mDb, where.getWhere(), where.getWhereArgs());
    }

    /**
     * 删除该类的全部行。
     */
    public <T> int deleteAll(Class<T> claxx) {
        return table(claxx).delete(mDb, null, null);
    }

    /**
     * 查询该类的全部行。
     */
    public <T> ArrayList<T> query(Class<T> claxx) {
        return table(claxx).query(mDb, claxx, null, null, null);
    }

    /**
     * 按条件查询。
     */
    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        return table(qb.getQueryClass()).query(mDb, qb.getQueryClass(), qb.getWhere(), qb.getWhereArgs(), null);
    }
}
