/*
 * Uploads a picked picture as the team code and reports each step to IScanCodeIntoTeamView. upload
 * checks the path, compresses the picture on a background task, and rejects a failure or a result
 * of 5 MB or more. It then keeps the image as the model's only image and asks for an upload token.
 * requestToken stores the bucket and tokens in the model, starts FileUploader and forwards
 * progress to the view. Afterwards the view must call onUploadFinished, which reads the image the
 * model still holds and saves its download URL through the model.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.presenter;

import android.arch.lifecycle.Lifecycle;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.api.BaseApiConst;
import cn.jaldetor.freshmarket.module.base.api.IApplicationDelegateService;
import cn.jaldetor.freshmarket.module.base.network.ApiClient;
import cn.jaldetor.freshmarket.module.base.network.JaldeTorRequestCallback;
import cn.jaldetor.freshmarket.module.base.network.upload.FileUploader;
import cn.jaldetor.freshmarket.module.base.network.upload.UIProgressRequestListener;
import cn.jaldetor.freshmarket.module.base.utils.BitmapFileUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.mine.mine.bean.ImageToken;
import cn.jaldetor.freshmarket.module.mine.promocode.model.ScanCodeIntoTeamFragmentModel;
import cn.jaldetor.freshmarket.module.mine.promocode.view.IScanCodeIntoTeamView;
import cn.jaldetor.freshmarket.module.mine.setting.upload.FileUtils;
import cn.jaldetor.freshmarket.module.mine.withdraw.UploadImageTask;
import cn.jaldetor.freshmarket.module.mine.withdraw.bean.ItemImage;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import okhttp3.Request;

/**
 * The team code upload: compresses the picked picture, fetches its upload token, uploads it, and
 * once the view reports the upload done saves its URL as the personal (team) code.
 */
public class ScanCodeIntoTeamFragmentPresenter extends MVPPresenter<IScanCodeIntoTeamView> {

    /**
     * Holds the image list, bucket and tokens between upload, requestToken and onUploadFinished. A
     * second upload replaces the first's image.
     */
    private final ScanCodeIntoTeamFragmentModel model = new ScanCodeIntoTeamFragmentModel();

    public ScanCodeIntoTeamFragmentPresenter(IScanCodeIntoTeamView view) {
        super(view);
    }

    public void upload(final String path) {
        // An empty path stops here with onPathError; nothing is compressed or requested.
        if (StringUtils.isEmpty(path)) {
            getView().onPathError();
            return;
        }
        final ItemImage image = new ItemImage(path);
        // The generated name plus the path's extension is used for the compressed file, the token
        // request and the token lookup, so all three must match.
        final String fileName = image.generatesFileName(path) + FileUtils.getExtensionFromPath(path);
        new UploadImageTask() {
            @Override
            protected void onPreExecute() {
                getView().onPreparing();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    // The application is found through ARouter to get the screen size, which
                    // bounds the compressed picture.
                    IApplicationDelegateService app = (IApplicationDelegateService) ARouter.getInstance().build("/base/application_delegate_service").navigation();
                    return BitmapFileUtils.compressAndSave(path, fileName, DimenUtils.getScreenWidth(app.getApplication()), DimenUtils.getScreenHeight(app.getApplication()), 80);
                } catch (Exception e) {
                    // Any exception becomes null, which onPostExecute reports as a path error.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object compressed) {
                // onProcessDone comes first on every outcome, so the view leaves its preparing
                // state before any error or next step.
                getView().onProcessDone();
                if (compressed == null) {
                    getView().onPathError();
                } else if (FileUtils.getFileSize((String) compressed) >= 5 * 1024 * 1024) {
                    // Reached when the compressed file is 5 * 1024 * 1024 = 5,242,880 bytes or
                    // more, so a file of exactly 5 MB is already too large.
                    getView().onImageTooLarge();
                } else {
                    // The image now points at the compressed copy, but the MIME type is taken from
                    // the original path.
                    image.path = (String) compressed;
                    image.fileName = fileName;
                    image.img_type = FileUtils.getMimeType(path);
                    // Clearing first keeps exactly one image, so the get(0) in onUploadFinished
                    // reads this one.
                    model.getImages().clear();
                    model.getImages().add(image);
                    requestToken(image);
                }
            }
        }.execute();
    }

    private void requestToken(final ItemImage image) {
        JSONObject file = new JSONObject();
        // Builds the body {"images": [{"content-type", "filename"}]} with a single entry for this
        // one file.
        file.put("content-type", image.img_type);
        file.put("filename", image.fileName);
        JSONObject params = new JSONObject();
        params.put("images", new JSONArray().fluentAdd(file));
        ApiClient.post(this, BaseApiConst.URL_UPLOAD_TOKEN, null, params, new JaldeTorRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Only a code of 0 is parsed further. Any other code, or a missing result array,
                // ends in onUploadFailed.
                JSONObject json = parseResponse(response).code == 0 ? JSONObject.parseObject(response) : null;
                if (json == null || json.getJSONArray("result") == null) {
                    getView().onUploadFailed();
                    return;
                }
                model.setBucket(json.getString("bucket"));
                // Tokens are kept in the model and looked up by fileName, the same name sent in
                // the request.
                model.setTokens(JSON.parseArray(json.getJSONArray("result").toJSONString(), ImageToken.class));
                ImageToken token = model.getToken(image.fileName);
                // If no token matches, null is passed on and the upload still starts.
                FileUploader.getInstance().upload(image.path, image.fileName, token == null ? null : token.upload_token, model.getBucket(), new UIProgressRequestListener() {
                    @Override
                    public void onUIRequestProgress(long bytesWritten, long contentLength, boolean done) {
                        // The percentage is computed in long before the int cast, and Math.max
                        // keeps the divisor at least 1. For example, 2,500 of 10,000 bytes gives
                        // 100 * 2500 / 10000 = 25, and a contentLength of 0 gives 0.
                        getView().onUploadProgress((int) (100 * bytesWritten / Math.max(contentLength, 1)), done);
                    }

                    @Override
                    public void onUIRequestFailure() {
                        getView().onUploadFailed();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Exception e) {
                getView().onUploadFailed();
            }

            @Override
            public void onProgress(int status) {
                getView().onUploadFailed();
            }
        });
    }

    /**
     * Saves the uploaded picture's URL as the team code.
     */
    public void onUploadFinished() {
        List<ItemImage> images = model.getImages();
        // Without a kept image, for example when no compression has succeeded yet, nothing is
        // saved.
        if (images.isEmpty()) {
            return;
        }
        // The URL depends on the kept image and on the bucket stored by requestToken, so both must
        // come from a token response.
        final String codeUrl = images.get(0).getDownloadUrl(model.getBucket());
        model.uploadPersonalCode3(codeUrl, new IModel.ModelCallback() {
            @Override
            public void onBegin() {
                getView().setTeamCode(codeUrl);
                getView().onTeamCodeSaved(codeUrl);
                getView().onUploadSuccess();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String error) {
                // On failure the view resets its code and shows the model's error text as given.
                getView().onCodeReset();
                getView().showToast(error);
            }

            @Override
            public Lifecycle getLifecycle() {
                return getView().getViewLifecycle();
            }
        });
    }

    /**
     * The QR content of a team code: its picture's URL.
     */
    public String getCodeUrl(String teamCode) {
        return teamCode;
    }
}
