// 替代品：LiteOrm 的 QueryBuilder 最小实现（LiteOrm 无法从仓库获取）。
// 只含应用代码用到的 QueryBuilder(Class) 与 where(String, Object...)；查询由 LiteOrm.query 执行。
package com.litesuits.orm.db.assit;

/**
 * 查询条件：要查的类和一个 SQL 条件片段（用 ? 占位，值作为参数绑定）。
 */
public class QueryBuilder<T> {

    private final Class<T> mClass;
    private String mWhere;
    private Object[] mWhereArgs;

    public QueryBuilder(Class<T> claxx) {
        mClass = claxx;
    }

    /**
     * @param where 条件，如 "gid = ?"
     * @param args  占位符的值
     */
    public QueryBuilder<T> where(String where, Object... args) {
        mWhere = where;
        mWhereArgs = args;
        return this;
    }

    /** 供 LiteOrm 替代品读取 */
    public Class<T> getQueryClass() {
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
