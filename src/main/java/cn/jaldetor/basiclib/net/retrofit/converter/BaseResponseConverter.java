package cn.jaldetor.basiclib.net.retrofit.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * 返回数据转换器基类，type为接口方法声明的返回数据类型
 */
public abstract class BaseResponseConverter<T> implements Converter<ResponseBody, T> {

    protected final Type type;

    protected BaseResponseConverter(Type type) {
        this.type = type;
    }

    public abstract T parseBody(ResponseBody body) throws IOException;

    /**
     * Parses json into the declared type. A String type gets the text itself, so an API declared
     * as returning String receives the raw json of its data.
     */
    protected Object parseJson(String json) {
        return type == String.class ? json : JSON.parseObject(json, type);
    }
}
