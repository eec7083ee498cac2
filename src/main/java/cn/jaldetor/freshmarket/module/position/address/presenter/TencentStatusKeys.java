/*
 * Maps status 0 to the network key and any other status to the no-result key.
 */
package cn.jaldetor.freshmarket.module.position.address.presenter;

public class TencentStatusKeys {
    public static String getStatusKey(int status) {
        return status == 0 ? "tencentNetwork" : "tencentNoResult";
    }
}
