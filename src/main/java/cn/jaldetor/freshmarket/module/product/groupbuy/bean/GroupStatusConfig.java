/*
 * Int codes for group status (0 open, 1 success, 2 failed, 3 waiting, 9 all) and the member flag
 * value 1.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.bean;

public class GroupStatusConfig {
    /**
     * 拼团进行中
     */
    public static final int STATUS_OPENED = 0;
    /**
     * 拼团成功
     */
    public static final int STATUS_SUCCESS = 1;
    /**
     * 拼团失败
     */
    public static final int STATUS_FAIL = 2;
    /**
     * 拼团等待
     */
    public static final int STATUS_WAIT = 3;
    /**
     * 拼团全部
     */
    public static final int STATUS_ALL = 9;

    /**
     * 用户状态：0非团员1团员
     */
    public static final int MEMBER_STATUS = 1;
}
