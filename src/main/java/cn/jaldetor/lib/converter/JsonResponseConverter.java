/*
 * Turns a Retrofit response body into the declared return type, checking the backend result code
 * first. The constructor takes its key names from a ResponseKeys annotation, and convert passes
 * each body to parseBody. parseBody rejects empty bodies and lets non-JSON text through only for
 * String return types. It parses arrays directly. For objects it throws ApiException on a nonzero
 * code, and otherwise parses either the whole object or its data field.
 */
package cn.jaldetor.lib.converter;

import cn.jaldetor.basiclib.net.error.ApiException;
import cn.jaldetor.basiclib.net.retrofit.converter.BaseResponseConverter;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.lib.annotation.ResponseKeys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * 自定Json数据转换器，目前和项目后台接口JSON结构进行了耦合
 */
public final class JsonResponseConverter<T> extends BaseResponseConverter {

    private String codeKey = "";
    private String msgKey = "";
    private String dataKey = "";

    @Override
    public Object convert(Object value) throws IOException {
        return parseBody((ResponseBody) value);
    }


    JsonResponseConverter(Type type, Annotation[] annotations) {
        super(type);
        readAnnotations(annotations);
    }

    /**
     * 处理Retrofit请求结果值
     */
    @SuppressWarnings("unchecked")
    @Override
    public T parseBody(ResponseBody body) throws IOException {
        int code = 0;
        // The body can be read only once, so it is buffered as a string and closed before any
        // check can throw.
        String bodyString = body.string().trim();
        Object realBody = bodyString;
        body.close();

        if (StringUtils.isEmptyString(bodyString)) {
            //返回数据为空，解析异常
            throw new ApiException(-100, "返回数据为空");
        }

        // Only the first and last characters are checked, so text such as "{abc}" counts as JSON
        // and goes on to the parser.
        if (!isJsonLike(bodyString)) {
            // 到这里，返回结果可能不是Json。如果不是String类型，抛出异常
            if (type != String.class) {
                throw new ApiException(1008, "数据格式错误");
            }

        } else {
            // Arrays carry no code field, so they skip the error check and are parsed whole.
            if (bodyString.startsWith("[", 0)) {
                //Json array
                realBody = parseJson(bodyString);
            } else {
                JSONObject jsonObject = JSON.parseObject(bodyString);

                // Get pre-assigned or default defined keys
                if (jsonObject.containsKey(codeKey)) {
                    // A missing code key leaves code at 0, which counts as success.
                    code = jsonObject.getIntValue(codeKey);
                }

                if (code != 0) {
                    throw new ApiException(code, jsonObject.getString(msgKey));
                }

                // JSON body不为空，且code为0，表示没有错误返回。
                if (!StringUtils.isEmptyString(dataKey)) {
                    bodyString = jsonObject.getString(dataKey);
                }
                realBody = parseJson(bodyString);
            }
        }

        return (T) realBody;
    }

    private boolean isJsonLike(String jsonString) {
        return isJsonObject(jsonString) || isJsonArray(jsonString);
    }

    private boolean isJsonArray(String jsonString) {
        return !StringUtils.isEmptyString(jsonString) && jsonString.startsWith("[") && jsonString.endsWith("]");
    }

    private boolean isJsonObject(String jsonString) {
        return !StringUtils.isEmptyString(jsonString) && jsonString.startsWith("{") && jsonString.endsWith("}");
    }


    /**
     * Only the first ResponseKeys annotation is read. codeKey and msgKey fall back to "code" and
     * "msg", while dataKey stays empty when unset.
     */
    private void readAnnotations(Annotation[] annotations) {
        if (annotations != null && annotations.length > 0) {
            for (Annotation anno : annotations) {
                if (anno instanceof ResponseKeys) {
                    dataKey = ((ResponseKeys) anno).dataKey();
                    codeKey = ((ResponseKeys) anno).codeKey();
                    msgKey = ((ResponseKeys) anno).msgKey();
                    break;
                }
            }
        }

        if (StringUtils.isEmptyString(codeKey)) {
            codeKey = "code";
        }
        if (StringUtils.isEmptyString(msgKey)) {
            msgKey = "msg";
        }

    }


}
