/*
 * Retrofit converter factory that turns every request body into JSON with fastjson. It leaves
 * response parsing to subclasses through createResponseConverter. Retrofit asks for a response
 * converter per service method, and that method's annotations are passed on unchanged.
 */
package cn.jaldetor.basiclib.net.retrofit.converter;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 数据转换工厂基类：请求体按Json发送，返回值的解析交给子类
 */
public abstract class BaseConverterFactory extends Converter.Factory {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // annotations are the service method's, so subclasses can read their own keys from them.
        return createResponseConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Any body type is accepted; for example, a Map holding sku -> "1" is sent as
                // {"sku":"1"} with the JSON media type.
                return RequestBody.create(JSON_TYPE, JSON.toJSONString(value));
            }
        };
    }

    /**
     * Subclasses return the converter for the declared type; a null return lets Retrofit try its
     * next factory.
     */
    protected abstract Converter<ResponseBody, ?> createResponseConverter(Type type, Annotation[] annotations, Retrofit retrofit);
}
