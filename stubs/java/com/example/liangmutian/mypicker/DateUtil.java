// 替代品：mypicker 库 DateUtil 的最小实现（该库无法从仓库获取）。
// 只含应用代码用到的 getDateForString(String) 与 getStringForlist(String)。
package com.example.liangmutian.mypicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 日期与规格字符串的拆分。
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * 把 "yyyy-MM-dd"（其后可带时间）拆成 [年, 月(1-12), 日]。
     * 例如 "2024-03-05" 得到 [2024, 3, 5]。
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        for (String part : date.split("[^0-9]+")) {
            if (!part.isEmpty() && list.size() < 3) {
                list.add(Integer.parseInt(part));
            }
        }
        return list;
    }

    /**
     * 把用 "|" 连接的规格（如 "红色|XL"）拆成各个值。
     */
    public static List<String> getStringForlist(String str) {
        return new ArrayList<>(Arrays.asList(str.split("\\|")));
    }
}
