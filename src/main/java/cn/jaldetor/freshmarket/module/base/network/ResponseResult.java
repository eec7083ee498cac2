package cn.jaldetor.freshmarket.module.base.network;

/**
 * 解析后的结果
 */
public class ResponseResult {
    /**
     * 返回的code
     */
    public int code = 0;
    /**
     * 返回的msg
     */
    public String msg = "";
}
