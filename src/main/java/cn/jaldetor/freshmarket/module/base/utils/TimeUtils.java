package cn.jaldetor.freshmarket.module.base.utils;

/**
 * 时间相关工具类
 *
 */
public class TimeUtils {

    /**
     * 获取毫秒数中的小时数
     *
     * @param seconds 毫秒数
     * @return
     */
    public static long getHours(long seconds) {
        // The parameter is milliseconds. Zero or negative input gives 0 in all three methods.
        if (seconds <= 0) {
            return 0;
        }
        // Not capped at 24. 3,725,000 ms gives 1 here, 2 minutes and 5 seconds from the methods
        // below.
        return seconds / 1000 / 3600;
    }

    /**
     * 获取毫秒数中不足一小时部分的分钟数（结果小于60）
     *
     * @param seconds 毫秒数
     * @return
     */
    public static long getMinutes(long seconds) {
        if (seconds <= 0) {
            return 0;
        }
        return seconds / 1000 % 3600 / 60;
    }

    /**
     * 获取毫秒数中不足一分钟部分的秒数
     *
     * @param seconds 毫秒数
     * @return
     */
    public static long getSeconds(long seconds) {
        if (seconds <= 0) {
            return 0;
        }
        return seconds / 1000 % 60;
    }
}
