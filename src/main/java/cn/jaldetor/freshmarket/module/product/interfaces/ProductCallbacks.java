/*
 * Groups a callback pair that reports an action's success and, separately, its completion.
 */
package cn.jaldetor.freshmarket.module.product.interfaces;

/**
 * 商品模块回调接口
 */
public interface ProductCallbacks {
  interface ActionCallback {
    void onSuccess();
    void onFinish();
  }
}
