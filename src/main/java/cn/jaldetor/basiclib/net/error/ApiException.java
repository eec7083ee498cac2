/*
 * Carries a backend error code beside the message; as an IOException it can be thrown from
 * converters.
 */
package cn.jaldetor.basiclib.net.error;

import java.io.IOException;

/**
 * 接口错误：后台返回的错误码和提示，或返回数据无法解析
 */
public class ApiException extends IOException {

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
