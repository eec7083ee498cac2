/*
 * Runs the app's JSON converter through a real Retrofit call, whose OkHttp interceptor answers in
 * process with the text held in reply and records the request body in sent. Each test sets reply
 * before it calls api(), because the interceptor reads the field only when the call executes. The
 * tests cover four cases: the data object of an envelope with code 0 becomes a Fruit, a non-zero
 * code becomes an ApiException carrying msg, an empty or non-JSON body becomes an ApiException
 * with a fixed code, and a String return type takes the raw text.
 */
package cn.jaldetor.lib.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.jaldetor.basiclib.net.error.ApiException;
import cn.jaldetor.lib.annotation.ResponseKeys;

import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
public class JsonConverterFactoryTest {

    public static class Fruit {
        public String name;
        public int price;
    }

    interface Api {
        @POST("fruit")
        @ResponseKeys(dataKey = "data")
        Call<Fruit> fruit(@Body Map<String, String> params);

        @POST("text")
        Call<String> text();
    }

    /**
     * reply is the body returned for every call; sent is the last request body read as UTF-8, and
     * it stays empty when the request has no body.
     */
    private String reply;
    private String sent;

    /** Retrofit with the app's converter; an interceptor plays the backend in process. */
    private Api api() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer buffer = new Buffer();
            if (chain.request().body() != null) {
                chain.request().body().writeTo(buffer);
            }
            sent = buffer.readUtf8();
            // Every call gets status 200 and a JSON media type, so any failure seen by a test
            // comes from the converter reading the body, never from HTTP.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), reply)).build();
        }).build();
        return new Retrofit.Builder().baseUrl("http://backend.test/").client(client)
                .addConverterFactory(JsonConverterFactory.create()).build().create(Api.class);
    }

    @Test
    public void readsDataOfEnvelopeIntoBean() throws Exception {
        reply = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"name\":\"apple\",\"price\":1250}}";
        Fruit fruit = api().fruit(Collections.singletonMap("sku", "A1")).execute().body();
        // The Map given as @Body is written by the same factory, so a one-entry map becomes
        // {"sku":"A1"}.
        assertEquals("{\"sku\":\"A1\"}", sent);
        assertEquals("apple", fruit.name);
        assertEquals(1250, fruit.price);
    }

    @Test
    public void errorCodeRaisesApiExceptionWithMsg() throws Exception {
        reply = "{\"code\":401,\"msg\":\"请先登录\"}";
        assertApiException(401, "请先登录");
    }

    @Test
    public void emptyOrNonJsonBodyRaisesApiException() throws Exception {
        reply = "  ";
        assertApiException(-100, "返回数据为空");
        reply = "<html>busy</html>";
        assertApiException(1008, "数据格式错误");
        // Only a String return type takes text that is not json.
        assertEquals("<html>busy</html>", api().text().execute().body());
    }

    /**
     * fail() throws an AssertionError rather than an ApiException, so it escapes the catch
     * whenever execute() returns normally.
     */
    private void assertApiException(int code, String msg) throws Exception {
        try {
            api().fruit(Collections.<String, String>emptyMap()).execute();
            fail();
        } catch (ApiException e) {
            assertEquals(code, e.getCode());
            assertEquals(msg, e.getMessage());
        }
    }
}
