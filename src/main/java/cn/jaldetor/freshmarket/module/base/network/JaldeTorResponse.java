/*
 * Serializable server reply carrying content, result code, token and success flag; toString
 * serializes its public fields to JSON.
 */
package cn.jaldetor.freshmarket.module.base.network;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 服务器响应对象
 */
public class JaldeTorResponse implements Serializable {
    /** 业务数据 */
    public String content;
    /** 错误码,为0时，代表服务器处理成功 */
    public int code;
    public String accessToken;
    public boolean isSuccessful;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
