// 替代品：LitePal 的初始化入口（LitePal 无法从仓库获取）。应用启动时调用 initialize(Context)，
// 之后 org.litepal.crud.DataSupport 的替代品使用这里打开的数据库。
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 打开 DataSupport 模型所用的数据库（应用私有目录下的 litepal.db）。
 */
public final class LitePal {

    private static SQLiteDatabase sDatabase;

    private LitePal() {
    }

    /** 在 Application.onCreate 中调用一次 */
    public static void initialize(Context context) {
        sDatabase = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    /** 已打开的数据库；未调用 initialize 时抛出异常 */
    public static SQLiteDatabase getDatabase() {
        if (sDatabase == null) {
            throw new IllegalStateException("LitePal.initialize(Context) 尚未调用");
        }
        return sDatabase;
    }
}
