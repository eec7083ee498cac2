/*
 * Declares an empty callback interface and a static check that returns true without reading its
 * condition or callback.
 */
package cn.jaldetor.freshmarket.module.product.common;

public class ConditionHelper {

    public interface Callback{

    }

    public static boolean check(boolean condition, Callback callback){
        return true;
    }
}
