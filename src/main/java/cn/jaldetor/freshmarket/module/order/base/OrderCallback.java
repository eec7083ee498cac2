package cn.jaldetor.freshmarket.module.order.base;

/**
 * 回调
 */

public interface OrderCallback {
    /**
     * @param result 返回结果
     */
    void onResult(String result);
}
