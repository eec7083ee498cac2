/*
 * Drives a form that sends an SMS code, stages two compressed images, uploads them and submits
 * identity details with the resulting image URLs, reporting each step to the view. The images, the
 * upload tokens and the verify code all live in the model, so the methods share state through it.
 * The expected order is uploadImage for each slot, then uploadImages, then submitWithdraw.
 * uploadImages fetches tokens, stores the response's "bucket" as the verify code and uploads the
 * images one after another. submitWithdraw builds the image URLs from that code. A Timer-driven
 * countdown runs separately and is cancelled in onDestroy.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.AsyncTask;
import android.util.SparseArray;

import cn.jaldetor.freshmarket.module.base.api.BaseApiConst;
import cn.jaldetor.freshmarket.module.base.api.IApplicationDelegateService;
import cn.jaldetor.freshmarket.module.base.network.ApiClient;
import cn.jaldetor.freshmarket.module.base.network.JaldeTorRequestCallback;
import cn.jaldetor.freshmarket.module.base.network.upload.FileUploader;
import cn.jaldetor.freshmarket.module.base.network.upload.UIProgressRequestListener;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.freshmarket.module.base.utils.BitmapFileUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.mine.bean.ImageToken;
import cn.jaldetor.freshmarket.module.mine.setting.upload.FileUtils;
import cn.jaldetor.freshmarket.module.mine.withdraw.UploadImageTask;
import cn.jaldetor.freshmarket.module.mine.withdraw.contract.WithdrawActivityView;
import cn.jaldetor.freshmarket.module.mine.withdraw.bean.ItemImage;
import cn.jaldetor.freshmarket.module.mine.withdraw.model.WithdrawInfoFragmentModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

@NBSInstrumented
public class WithdrawInfoFragmentPresenter extends MVPPresenter<WithdrawActivityView> {

    private final String logTag = getClass().getSimpleName();

    /**
     * Holds the image SparseArray, the upload tokens and the verify code that the methods below
     * read and write.
     */
    private WithdrawInfoFragmentModel model = new WithdrawInfoFragmentModel();


    public WithdrawInfoFragmentPresenter(WithdrawActivityView view) {
        super(view);
    }

    /**
     * Requests an SMS code for the given number. Begin shows loading, failure passes the message
     * to showError, and finish calls showMobile with an empty string.
     */
    public void sendCode(String mobile) {
        model.sendSmsCode(mobile, new IModel.ModelCallback() {

            @Override
            public void onBegin() {

                getView().showLoading();
            }

            @Override
            public void onFailure(int code, String message) {
                getView().showError(message);
            }


            @Override
            public void onFinish() {
                getView().showMobile("");
            }

            @Override
            public Lifecycle getLifecycle() {
                // Ties the request callback to the view's lifecycle as returned by
                // getViewLifecycle.
                return getView().getViewLifecycle();
            }
        });


    }

    public void submitWithdraw(String name, String idCard, String mobile, String msgCode) {

        // An image missing from key 0 or key 1 is sent as an empty string.
        String img_1 = "", img_2 = "";
        SparseArray<ItemImage> mSpArray = getImages();
        // The loop counter is passed to get as a key, so only entries stored under keys 0 and 1
        // fill img_1 and img_2; other keys are ignored.
        for (int i = 0; i < mSpArray.size(); i++) {
            if (i == 0) {
                // The URL uses the verify code that uploadImages stores from the token
                // response's "bucket", so upload must finish before submitting.
                img_1 = mSpArray.get(i).getDownloadUrl(model.getVerifyCode());
            } else if (i == 1) {
                img_2 = mSpArray.get(i).getDownloadUrl(model.getVerifyCode());
            }
        }


        // Saves the name, ID card, both image URLs, mobile and SMS code through the model. Begin
        // calls hideLoading2 and failure passes the message to showError2.
        model.saveInfo(name, idCard, img_1, img_2, mobile, msgCode, new IModel.ModelCallback() {

            @Override
            public void onBegin() {
                getView().hideLoading2();
            }

            @Override
            public void onFailure(int code, String message) {
                getView().showError2(message);
            }


            @Override
            public void onFinish() {
                getView().showMobile("");
            }

            @Override
            public Lifecycle getLifecycle() {
                return getView().getViewLifecycle();
            }
        });


    }

    /**
     * Compresses the picked file and, when the result is under 5 MB, stores it in the model's
     * image array under index together with its size, dimensions and MIME type.
     */
    public void uploadImage(final int index, final String path) {
        ItemImage mItemImage = new ItemImage(path);
        final SparseArray<ItemImage> mSpArray = getImages();
        // When two images are already held, the entry at index is dropped first so the new image
        // takes its place. The item is only put back after a successful, small enough compression,
        // so a failed or oversized result leaves that slot empty.
        if (mSpArray.size() == 2) {
            mSpArray.remove(index);
        }
        final ItemImage item = mItemImage;
        String extension = FileUtils.getExtensionFromPath(path);
        // The stored name is the generated base name followed by the extension from the original
        // path. It also names the compressed file and is later the key for the upload token
        // lookup.
        final String fileName = item.generatesFileName(path) + "" + extension;
        UploadImageTask mUploadTask = new UploadImageTask() {

            // Set by compressImage and read by handleResult once the task has finished.
            String compressedFilePath;

            @Override
            protected Object doInBackground(Object[] params) {
                return compressImage((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                handleResult((Boolean) result);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                getView().showSuccess();
            }


            // Called from onPostExecute with the Boolean returned by compressImage.
            protected void handleResult(Boolean result) {
                super.onPostExecute(result);

                getView().finishPage();
                if (result) {
                    item.fileName = fileName;
                    item.path = compressedFilePath;
                    long fileSize = FileUtils.getFileSize(compressedFilePath);
                    // 5 * 1024 * 1024 = 5,242,880 bytes. A file of that size or larger is not
                    // added to the array, and the view's startCountdown is called instead.
                    if (fileSize >= 5 * 1024 * 1024) {
                        getView().startCountdown();
                    } else {
                        item.imageSize = fileSize;
                        int rs[] = BitmapFileUtils.getImageSize(compressedFilePath);
                        // A null size array leaves width and height unchanged.
                        if (rs != null) {
                            item.width = rs[0];
                            item.height = rs[1];
                        }
                        item.img_type = FileUtils.getMimeType(path);
                        // SparseArray.append falls back to a normal put when index is not larger
                        // than every existing key, so slot 0 can still be filled after slot 1.
                        mSpArray.append(index, item);


                        getView().showConfirmDialog();
                        LogManager.logWarn(logTag, "选择的图片大小为：" + fileSize);
                    }
                } else {
                    getView().stopCountdown();
                }
            }

            protected Boolean compressImage(Void... params) {
                try {
                    // The target width and height are the screen size of the application, obtained
                    // through the ARouter "/base/application_delegate_service" service. Any
                    // exception ends the task with false.
                    compressedFilePath = BitmapFileUtils.compressAndSave(path, fileName, DimenUtils.getScreenWidth(((IApplicationDelegateService) ARouter.getInstance().build("/base/application_delegate_service").navigation()).getApplication()), DimenUtils.getScreenHeight(((IApplicationDelegateService) ARouter.getInstance().build("/base/application_delegate_service").navigation()).getApplication()), 80);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                return true;
            }
        };


        Void[] params = new Void[0];
        // Runs through NBSAsyncTaskInstrumentation when the task is an AsyncTask and calls execute
        // directly otherwise.
        if (!(mUploadTask instanceof AsyncTask)) {
            mUploadTask.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) mUploadTask, params);
        }

    }


    /**
     * Goes ahead only with exactly two images. A null array or any other size calls the view's
     * refreshUserInfo, and nothing is sent.
     */
    public void uploadImages() {
        SparseArray<ItemImage> mImgList = getImages();

        if (mImgList == null || mImgList.size() != 2) {


            getView().refreshUserInfo();
            return;
        }
        // The body is {"images":[{"content-type":…,"filename":…}, …]}, with one entry per image
        // that is not an add button.
        JSONObject jsonObject = buildImagesJson(mImgList);
        if (jsonObject != null) {
            final int upload_num = jsonObject.getJSONArray("images").size();
            // If every item was an add button there is nothing to upload, so the confirm state
            // jumps straight to 100 and done.
            if (upload_num > 0) {

                ApiClient.post(this, BaseApiConst.URL_UPLOAD_TOKEN, null, jsonObject, new JaldeTorRequestCallback() {

                    @Override
                    public void onProgress(int progress) {
                        super.onProgress(progress);
                        getView().hideConfirmDialog();

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                        getView().hideConfirmDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // A non-zero code from parseResponse ends the flow and hides the confirm
                        // dialog. The later failure paths end the same way.
                        if (parseResponse(response).code != 0) {
                            getView().hideConfirmDialog();

                            return;
                        }
                        try {
                            JSONObject mJson = JSONObject.parseObject(response);
                            String arrStr = mJson.getJSONArray("result").toString();
                            String reasonStr = mJson.getString("bucket");


                            // The "bucket" value is saved as the verify code before the token list
                            // is checked, so it is stored even when uploading does not start.
                            model.setVerifyCode(reasonStr);

                            if (!StringUtils.isEmpty(arrStr)) {
                                List<ImageToken> mList = JSON.parseArray(arrStr, ImageToken.class);
                                // The tokens are kept and uploading starts when the list is
                                // non-empty and its size equals upload_num.
                                if (!CommonUtils.isCollectionEmpty(mList) && mList.size() == upload_num) {
                                    model.setTokens(mList);
                                    getView().showToast2(reasonStr);
                                    // Passes the number of images to upload, which uploadNext
                                    // counts down to zero.
                                    uploadNext(upload_num);
                                } else {
                                    getView().hideConfirmDialog();
                                }
                            } else {
                                getView().hideConfirmDialog();
                            }
                        } catch (Exception e) {

                            getView().hideConfirmDialog();
                        }
                    }
                });
            } else {

                getView().setConfirmState(100,true);
            }
        }
    }


    public SparseArray<ItemImage> getImages() {
        return model.getImages();
    }

    /**
     * Returns null for a null or empty array. Otherwise returns a JSON object whose "images" array
     * is empty when every item is an add button.
     */
    private JSONObject buildImagesJson(SparseArray<ItemImage> mImgList) {
        JSONObject mJsonObject = null;
        if (null == mImgList || 0 >= mImgList.size()) {
            return mJsonObject;
        }
        mJsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < mImgList.size(); i++) {
            ItemImage item = mImgList.valueAt(i);
            if (item.isAddButton)
                continue;
            JSONObject obj = new JSONObject();
            obj.put("content-type", item.img_type);
            obj.put("filename", item.fileName);
            array.add(obj);
        }
        mJsonObject.put("images", array);
        return mJsonObject;
    }

    /**
     * index is the number of images still to upload, and the item sent is the one keyed total -
     * index. With two tokens, index 2 uploads key 0 and index 1 uploads key 1, while index 0 marks
     * completion with state 100.
     */
    private void uploadNext(final int index) {
        if (0 == index) {

            getView().setConfirmState(100,true);
            return;
        }
        final int total = model.getTokens().size();
        final ItemImage item = getImages().get(total - index);
        // Looks up the token by the item's file name, which must match a filename sent in
        // buildImagesJson.
        final ImageToken token = model.getToken(item.fileName);
        FileUploader.getInstance().upload(item.path, item.fileName, token.upload_token, model.getVerifyCode(), new UIProgressRequestListener() {
            @Override
            public void onUIRequestProgress(long bytesWritten, long contentLength, boolean done) {
                // Overall progress: images already uploaded plus the share of the current one
                int progress1 = (int) (100 / total * bytesWritten / contentLength);
                // With total 2, halfway through the first image (512 of 1024 bytes, index 2)
                // progress1 = 50*512/1024 = 25 and progress2 = 0 + 25 = 25. Halfway through the
                // second image (index 1) it gives 50 + 25 = 75.
                int progress2 = (total - index) * 100 / total + progress1;

                getView().setConfirmState(progress2,false);
                // Each completed upload starts the next one from this callback, so the images go
                // up one at a time in key order.
                if (done)
                    uploadNext(index - 1);
            }

            @Override
            public void onUIRequestFailure() {
                // A failed upload hides the dialog and ends the chain, so the remaining images are
                // not attempted.
                getView().hideConfirmDialog();
            }
        });
    }


    /**
     * Replaced on every start and cancelled when the page is destroyed.
     */
    Timer  countdownTimer;

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Null until startCountdown has run once.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy(owner);
    }


    /**
     * Calls showWithdrawMax, then replaces any running timer with a new one that ticks at once and
     * then every 1000 ms. Each tick hops to the UI thread through getActivity2 and updates the
     * text through showRuleUrl.
     */
    public void startCountdown() {
        getView().showWithdrawMax();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
        }
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            // Decremented before formatting, so the first tick shows 59 and the sixtieth tick
            // reaches 0 and stops the countdown.
            int secondsLeft = 60;

            @Override
            public void run() {
                // The view may already be detached
                if (getView() != null) {
                    getView().getActivity2().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A tick posted just before the page went finds no view.
                            if (getView() == null) {
                                return;
                            }
                            String sText = String.format("%ss后重新获取", --secondsLeft);
                            getView().showRuleUrl(sText);

                            if (secondsLeft <= 0) {
                                stopCountdown();
                            }
                        }
                    });
                }
            }
        }, 0, 1000);

    }

    /**
     * Reached from a countdown tick, after countdownTimer has been created. Cancels the timer,
     * resets the text and calls goToWithdrawPage.
     */
    private void stopCountdown() {
        countdownTimer.cancel();
        countdownTimer.purge();
        getView().showRuleUrl("重新获取验证码");

        getView().goToWithdrawPage();
    }
}
