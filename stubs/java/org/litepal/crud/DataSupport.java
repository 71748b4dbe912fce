// 替代品：LitePal 的 DataSupport 最小实现（LitePal 无法从仓库获取）。
// 只含应用代码用到的成员：模型类继承它并 save()；静态的 updateAll、deleteAll、where(...).find(Class)。
// 建立在 Android 自带的 SQLite 上（数据库由 org.litepal.LitePal.initialize 打开），按模型类的字段
// 反射建表（首次使用时），表另有自增主键列 id。条件写法同 LitePal：conditions[0] 为 SQL 条件片段
// （用 ? 占位），其余为占位符的值，作为参数绑定。反射与表的逻辑在 com.litesuits.orm.db.assit.BeanTable。
package org.litepal.crud;

import android.content.ContentValues;

import com.litesuits.orm.db.assit.BeanTable;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * 模型基类：子类的字段即表的列。
 */
public class DataSupport {

    /** 已保存时为该行的 id，未保存为 0（transient：不进表，也不进 Gson） */
    private transient long baseObjId;

    private static BeanTable table(Class<?> modelClass) {
        return new BeanTable(modelClass, DataSupport.class, true);
    }

    private static Field idField() {
        try {
            Field f = DataSupport.class.getDeclaredField("baseObjId");
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static Object[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length, Object[].class);
    }

    /**
     * 保存：未保存过的新增一行，已保存过的按 id 更新。成功返回 true。
     */
    public boolean save() {
        BeanTable table = table(getClass());
        if (baseObjId > 0) {
            return table.update(LitePal.getDatabase(), table.values(this), BeanTable.ID + "=?",
                    new Object[]{baseObjId}) > 0;
        }
        long id = table.insert(LitePal.getDatabase(), this, false);
        if (id > 0) {
            baseObjId = id;
        }
        return id > 0;
    }

    /**
     * 把满足条件的行的给定列改为 values 中的值；没有条件时改全部。返回行数。
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return table(modelClass).update(LitePal.getDatabase(), values, clause(conditions), args(conditions));
    }

    /**
     * 删除满足条件的行；没有条件时删除全部。返回行数。
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(LitePal.getDatabase(), clause(conditions), args(conditions));
    }

    /**
     * 以条件开始一次查询，再用 find(Class) 取结果。
     */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    /**
     * where(...) 的查询。
     */
    public static final class Query {
        private final String[] mConditions;

        private Query(String[] conditions) {
            mConditions = conditions;
        }

        /**
         * This stub's Query offers only find, whereas LitePal's ClusterQuery can also chain
         * select, order, limit and offset before find; a call here always runs the bare condition
         * and returns every matching row.
         */
        public <T> List<T> find(Class<T> modelClass) {
            return table(modelClass).query(LitePal.getDatabase(), modelClass, clause(mConditions), args(mConditions),
                    idField());
        }
    }
}
