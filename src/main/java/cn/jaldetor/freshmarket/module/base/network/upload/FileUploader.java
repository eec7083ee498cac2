package cn.jaldetor.freshmarket.module.base.network.upload;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.lib.progress.ProgressManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file into a bucket of the file store (PUT {server}upload/{bucket}/{fileName}, with the
 * upload token from URL_UPLOAD_TOKEN as Authorization), reporting the bytes sent to the listener.
 */
public class FileUploader {

    private static final FileUploader INSTANCE = new FileUploader();

    public static FileUploader getInstance() {
        return INSTANCE;
    }

    public void upload(String path, String fileName, String uploadToken, String bucket, final UIProgressRequestListener listener) {
        // Each upload's own body is its progress token, let go of when its call ends.
        final RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
        ProgressManager.getInstance().register(body, listener);
        Request request = new Request.Builder()
                .url(ServerConfig.baseUrl + "upload/" + bucket + "/" + fileName)
                .header("Authorization", uploadToken == null ? "" : uploadToken)
                .put(ProgressManager.getInstance().wrapRequestBody(body, body))
                .build();
        OkHttpClient client = (OkHttpClient) NetManager.getInstance().newRetrofitBuilder().baseUrl(ServerConfig.baseUrl).build().callFactory();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ProgressManager.getInstance().unregister(body);
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ProgressManager.getInstance().unregister(body);
                if (!response.isSuccessful()) {
                    listener.onFailure();
                }
                response.close();
            }
        });
    }
}
