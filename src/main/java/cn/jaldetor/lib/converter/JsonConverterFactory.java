/*
 * Retrofit converter factory whose response side hands each body to a JsonResponseConverter built
 * from the return type and the method annotations.
 */
package cn.jaldetor.lib.converter;

import cn.jaldetor.basiclib.net.retrofit.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定Json数据转换工厂，目前和项目后台接口JSON结构进行了耦合
 */
public class JsonConverterFactory extends BaseConverterFactory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    protected Converter<ResponseBody, ?> createResponseConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new JsonResponseConverter<>(type, annotations);
    }

}
