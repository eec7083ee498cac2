/*
 * A callback with one method for a confirmed share action and one for a cancelled one.
 */
package cn.jaldetor.freshmarket.module.share.contract;

public interface ShareActionCallback {

    void onConfirm();

    void onCancel();
}
