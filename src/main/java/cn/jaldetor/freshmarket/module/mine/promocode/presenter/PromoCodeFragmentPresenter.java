/*
 * Drives the personal-code image flow for PromoCodeFragmentView. A picked file is compressed in
 * the background and put at the front of the model's image list. Upload tokens are then requested
 * for every non-button image, and the images are uploaded one at a time with combined progress.
 * Finally the first image's download URL is submitted. The model owns the image list, tokens and
 * bucket, so tokens must be fetched before uploading, and submitting relies on the bucket stored
 * by the token request.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.presenter;

import android.arch.lifecycle.Lifecycle;

import cn.jaldetor.freshmarket.module.base.api.BaseApiConst;
import cn.jaldetor.freshmarket.module.base.api.IApplicationDelegateService;
import cn.jaldetor.freshmarket.module.base.network.ApiClient;
import cn.jaldetor.freshmarket.module.base.network.JaldeTorRequestCallback;
import cn.jaldetor.freshmarket.module.base.network.upload.FileUploader;
import cn.jaldetor.freshmarket.module.base.network.upload.UIProgressRequestListener;
import cn.jaldetor.freshmarket.module.base.utils.BitmapFileUtils;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.mine.bean.ImageToken;
import cn.jaldetor.freshmarket.module.mine.promocode.model.PromoCodeFragmentModel;
import cn.jaldetor.freshmarket.module.mine.promocode.view.PromoCodeFragmentView;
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

public class PromoCodeFragmentPresenter extends MVPPresenter<PromoCodeFragmentView> {

    /**
     * Tag for the log line written after an image is added.
     */
    private final String logTag = getClass().getSimpleName();
    private PromoCodeFragmentModel model;
    public PromoCodeFragmentPresenter(PromoCodeFragmentView view) {
        super(view);
        model = new PromoCodeFragmentModel();
    }

    /**
     * Builds the ItemImage and target file name on the calling thread, then runs the compression
     * as an UploadImageTask while the view shows loading.
     */
    public void uploadImage(final String path) {

        final ItemImage itemImage = new ItemImage(path);
        final List<ItemImage> list = getImages();
        String fileExtension = FileUtils.getExtensionFromPath(path);
        // The generated name is joined with the source file's extension to name the compressed
        // copy.
        final String fileName = itemImage.generatesFileName(path) + "" + fileExtension;

        UploadImageTask uploadImageTask = new UploadImageTask() {
            // Set in doInBackground and read when the result reaches onPostExecute.
            String outputPath;

            @Override
            protected Object doInBackground(Object[] params) {
                return compressImage((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onImageCompressed((Boolean) result);
            }

            // Compresses the source to the screen's width and height and saves it under fileName;
            // both sizes are read from the application found through the ARouter service path. Any
            // exception yields false instead of propagating.
            protected Boolean compressImage(Void... params) {
                try {
                    outputPath = BitmapFileUtils.compressAndSave(path, fileName,
                            DimenUtils.getScreenWidth(((IApplicationDelegateService) ARouter.getInstance()
                                    .build("/base/application_delegate_service").navigation()).getApplication()),
                            DimenUtils.getScreenHeight(((IApplicationDelegateService) ARouter.getInstance()
                                    .build("/base/application_delegate_service").navigation()).getApplication()), 80);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                getView().showLoading();
            }

            // On success the item takes the compressed copy's name and path. Files of 5 * 1024 *
            // 1024 = 5,242,880 bytes or more go to showImageTooLarge and are not added, so a
            // 6,000,000-byte result never reaches the list.
            protected void onImageCompressed(Boolean saveSuccess) {
                super.onPostExecute(saveSuccess);
                getView().hideLoading();
                if (saveSuccess) {
                    itemImage.fileName = fileName;
                    itemImage.path = outputPath;

                    long fileSize = FileUtils.getFileSize(outputPath);

                    if (fileSize >= 5 * 1024 * 1024) {
                        getView().showImageTooLarge();
                    } else {
                        itemImage.imageSize = fileSize;
                        // Width and height stay unset when the size can't be read.
                        int[] size = BitmapFileUtils.getImageSize(outputPath);
                        if (size != null) {
                            itemImage.width = size[0];
                            itemImage.height = size[1];
                        }
                        // The MIME type comes from the original path, not the compressed output.
                        itemImage.img_type = FileUtils.getMimeType(path);


                        // Inserted at index 0, so the newest image is first; submitPersonalCode
                        // later takes that entry.
                        list.add(0, itemImage);

                        getView().notifyImageAdded();
                        LogManager.logWarn(logTag, "选择的图片大小为：" + fileSize);

                    }
                } else {
                    getView().showImageError();
                }
            }
        };

        uploadImageTask.execute();
    }

    public List<ItemImage> getImages() {
        return model.getImages();
    }

    /**
     * Posts the content type and file name of each image to the token endpoint. On a zero response
     * code it stores the bucket and tokens and starts uploading with total as the count; a parse
     * error, an empty result or a non-zero code ends in showUploadError. When every item is an add
     * button, the array is empty and progress is reported as 100 and done.
     */
    public void requestUploadTokens() {
        final JSONObject params = buildImagesJson(getImages());
        // total counts the non-button images, which is also how many uploads uploadImageAt runs.
        final int total = params.getJSONArray("images").size();
        if (total > 0) {
            ApiClient.post(this, BaseApiConst.URL_UPLOAD_TOKEN, null, params, new JaldeTorRequestCallback() {
                @Override
                public void onProgress(int downloadSize) {
                    super.onProgress(downloadSize);
                    getView().showUploadError();
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    super.onFailure(request, e);
                    getView().showUploadError();
                }

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);

                    // Only a response whose parsed code is 0 is read further.
                    if (parseResponse(result).code == 0) {
                        try {
                            JSONObject json = JSONObject.parseObject(result);
                            String resultJson = json.getJSONArray("result").toString();
                            String bucket = json.getString("bucket");
                            model.setBucket(bucket);
                            if (!StringUtils.isEmpty(resultJson)) {
                                List<ImageToken> tokens = JSON.parseArray(resultJson, ImageToken.class);
                                if (!CommonUtils.isCollectionEmpty(tokens) || tokens.size() == total) {
                                    model.setTokens(tokens);
                                    getView().showUploadStart();
                                    uploadImageAt(total);
                                }
                            } else {
                                getView().showUploadError();
                            }
                        } catch (Exception e) {
                            getView().showUploadError();
                        }
                    } else {
                        getView().showUploadError();
                    }

                }

            });
        } else {
            getView().updateProgress(100, true);
        }
    }

    /**
     * Returns null for a list CommonUtils reports as empty; otherwise it returns an object whose
     * "images" array holds one content-type and filename pair per image, leaving out add-button
     * entries.
     */
    private JSONObject buildImagesJson(List<ItemImage> images) {

        JSONObject jsonObject = null;
        if (!CommonUtils.isCollectionEmpty(images)) {
            jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            for (ItemImage image : images) {

                if (!image.isAddButton) {
                    JSONObject obj = new JSONObject();
                    obj.put("content-type", image.img_type);
                    obj.put("filename", image.fileName);
                    array.add(obj);
                }
            }
            jsonObject.put("images", array);
        }

        return jsonObject;
    }

    /**
     * Uploads the remaining images one after another; index counts down to 0.
     *
     * @param index number of images still to upload
     */
    private void uploadImageAt(int index) {
        if (index != 0) {
            // The list position is total minus index: with 3 tokens, index 3 uploads item 0, index
            // 2 uploads item 1, index 1 uploads item 2, and index 0 reports completion.
            int total = model.getTokens().size();
            final List<ItemImage> list = getImages();
            ItemImage image = list.get(total - index);
            // Needs a token stored for this file name by the last setTokens call.
            ImageToken token = model.getToken(image.fileName);
            final int finalIndex = index;
            final int finalTotal = total;
            FileUploader.getInstance().upload(image.path, image.fileName, token.upload_token, model.getBucket(), new UIProgressRequestListener() {

                @Override
                public void onUIRequestProgress(long currentBytes, long contentLength, boolean done) {
                    // Progress adds finished files to the current one in integer math. With 3
                    // files, item 1 at 50 of 100 bytes gives 100/3 = 33, then 33*50/100 = 16, plus
                    // (3-2)*100/3 = 33, so 49 is shown.
                    int currentPercent = (int) (100 / finalTotal * currentBytes / contentLength);
                    int realPercent = (finalTotal - finalIndex) * 100 / finalTotal + currentPercent;
                    getView().updateProgress(realPercent, false);
                    // The next upload starts only after this one reports done, so files go
                    // strictly one at a time; a failure shows the error and starts no further
                    // uploads.
                    if (done) {
                        uploadImageAt(finalIndex - 1);
                    }
                }

                @Override
                public void onUIRequestFailure() {
                    getView().showUploadError();
                }
            });
        } else {
            getView().updateProgress(100, true);
        }
    }


    /**
     * Submits the first image's download URL for the stored bucket, or an empty string when the
     * list is empty; only index 0 is ever used.
     */
    public void submitPersonalCode() {
        String imageurl="";
        List<ItemImage> list = getImages();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                imageurl=list.get(i).getDownloadUrl(model.getBucket());
            }
        }

        model.uploadPersonalCode2(imageurl,new IModel.ModelCallback() {
            @Override
            public void onBegin() {
                // onBegin is the model's success signal, so the submit result is shown here.
                getView().showSubmitLoading();
            }

            @Override
            public void onFinish() {
                getView().showMessage("");
            }

            @Override
            public void onFailure(int code, String msg) {
                // Code 16 is routed to the login-expired screen; every other failure shows its
                // message as a toast.
                if (code == 16) {
                    getView().showLoginExpired();
                } else {
                    getView().showToast(msg);
                }
            }

            @Override
            public Lifecycle getLifecycle() {
                return getView().getViewLifecycle();
            }
        });
    }
}
