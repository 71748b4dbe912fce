// 替代品：LiteOrm 的 WhereBuilder 最小实现（LiteOrm 无法从仓库获取）。
// 只含应用代码用到的 WhereBuilder(Class) 与 where(String, Object...)；删除由 LiteOrm.delete 执行。
package com.litesuits.orm.db.assit;

/**
 * 删除条件：表对应的类和一个 SQL 条件片段（用 ? 占位，值作为参数绑定）。
 */
public class WhereBuilder {

    private final Class<?> mClass;
    private String mWhere;
    private Object[] mWhereArgs;

    public WhereBuilder(Class<?> tableClass) {
        mClass = tableClass;
    }

    /**
     * @param where 条件，如 "gid = ?"
     * @param args  占位符的值
     */
    public WhereBuilder where(String where, Object... args) {
        mWhere = where;
        mWhereArgs = args;
        return this;
    }

    /** 供 LiteOrm 替代品读取 */
    public Class<?> getTableClass() {
        return mClass;
    }

    /** 供 LiteOrm 替代品读取 */
    public String getWhere() {
        return mWhere;
    }

    /** 供 LiteOrm 替代品读取 */
    public Object[] getWhereArgs() {
        return mWhereArgs;
    }
}
