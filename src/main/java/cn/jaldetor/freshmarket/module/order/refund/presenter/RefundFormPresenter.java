/*
 * Drives the refund request form: it loads the form from the order API into a RefundFormModel,
 * collects photos from the camera or gallery, uploads them, and submits the refund. Photos flow
 * from onActivityResult through uploadImage into UploadImageTask. requestUploadToken then fetches
 * one token per non-placeholder image, and uploadImageAt sends the files one after another while
 * reporting combined progress to the view. The model holds the form, order ids, image list, bucket
 * and tokens. So setOrderId and setOrderItemId come before requestRefundDetail2 or commitRefund,
 * and the bucket from the token response is what commitRefund uses to build download URLs.
 */
package cn.jaldetor.freshmarket.module.order.refund.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.jaldetor.basiclib.net.CallbackObserver;
import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.freshmarket.module.base.network.ApiClient;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.base.network.JaldeTorRequestCallback;
import cn.jaldetor.freshmarket.module.base.network.ResponseResult;
import cn.jaldetor.freshmarket.module.base.network.upload.FileUploader;
import cn.jaldetor.freshmarket.module.base.network.upload.UIProgressRequestListener;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.FileUtil;
import cn.jaldetor.freshmarket.module.base.utils.IdLock;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.order.api.OrderApiConst;
import cn.jaldetor.freshmarket.module.order.api.OrderApiManager;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamCommitRefund;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamRefundDetail;
import cn.jaldetor.freshmarket.module.order.bridge.JumpRouter;
import cn.jaldetor.freshmarket.module.order.orderConfirm.interactor.OrderConfirmInteractor;
import cn.jaldetor.freshmarket.module.order.refund.model.RefundFormModel;
import cn.jaldetor.freshmarket.module.order.refund.bean.FillOutRefundForm;
import cn.jaldetor.freshmarket.module.order.refund.bean.ImageToken;
import cn.jaldetor.freshmarket.module.order.refund.bean.ItemImage;
import cn.jaldetor.freshmarket.module.order.refund.model.RefundReason;
import cn.jaldetor.freshmarket.module.order.refund.view.RefundFormView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Request;

@NBSInstrumented
public class RefundFormPresenter implements RefundPresenter {
    /**
     * Log tag for the photo-path warnings written in onActivityResult.
     */
    final String TAG = getClass().getSimpleName();

    RefundFormView view;
    private RefundFormModel model;


    /**
     * userId stays 0 when JumpRouter.getUserInfo() returns null; it is only used here to build
     * upload file names.
     */
    public RefundFormPresenter(RefundFormView view) {
        this.view = view;
        this.model = new RefundFormModel();

        if (JumpRouter.getUserInfo() != null) {
            userId = JumpRouter.getUserInfo().user_id;
        }
    }

    public FillOutRefundForm getForm() {
        return model.getForm();
    }

    public void setForm(FillOutRefundForm form) {
        model.setForm(form);
    }

    @Override
    public List<ItemImage> getImages() {
        return model.getImages();
    }

    public FillOutRefundForm.RefundFormat getRefundFormat() {
        return model.getForm().refund_format;
    }

    public FillOutRefundForm.Item getItem(String attachId, int type) {
        return model.getItem(attachId, type);
    }

    public String getOrderId() {
        return model.getOrderId();
    }

    public void setOrderId(String orderId) {
        model.setOrderId(orderId);
    }

    public String getOrderItemId() {
        return model.getOrderItemId();
    }

    public void setOrderItemId(String orderItemId) {
        model.setOrderItemId(orderItemId);
    }

    public FillOutRefundForm.Attach getAttach(String type) {
        return model.getAttach(type);
    }

    public List<String> getAttachIds() {
        return model.getAttachIds();
    }

    public FillOutRefundForm.RefundPayment getRefundPayment() {
        return model.getRefundPayment();
    }

    /**
     * Fetches the refund form for the ids already stored in the model. A successful but null form
     * is treated like a network error, and only a non-null form is stored before the view draws
     * it.
     */
    public void requestRefundDetail2() {
        RequestParamRefundDetail params = new RequestParamRefundDetail();
        params.setOrderId(getOrderId());
        params.setOrderItemId(getOrderItemId());
        OrderApiManager.getOrderApi().requestRefundDetail(params)
                .compose(RxSchedulers.transformer)
                .subscribe(new Observer<FillOutRefundForm>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FillOutRefundForm form) {
                        onDetailLoaded(form);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showFailure();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Reached from onNext; the null check matters because a successful call can
                    // still deliver no form.
                    public void onDetailLoaded(FillOutRefundForm form) {
                        if (form == null) {
                            view.showFailure();
                            return;
                        }
                        setForm(form);
                        view.showForm(form);
                    }
                });
    }

    public String getCameraPhotoPath() {
        return photoPath;
    }

    /**
     * Kept across the camera round trip so the request-code-17 branch of onActivityResult can
     * upload that file; each openCamera call overwrites it.
     */
    private String photoPath;
    private int userId;

    /**
     * Only switches the view into its uploading state; the token request and file uploads are
     * started separately by requestUploadToken.
     */
    @Override
    public void startUpload() {
        view.showUploading();
    }

    /**
     * Request code 17 must match the camera branch in onActivityResult. An empty path from
     * IdLock.takePhoto is reported the same way as missing external storage.
     */
    public void openCamera(FragmentActivity activity) {
        if (!FileUtil.isExternalStorageAvailable()) {
            view.showStorageUnavailable();
            return;
        }
        photoPath = IdLock.takePhoto(activity, 17);
        if (StringUtils.isEmpty(photoPath)) {
            view.showStorageUnavailable();
        }
    }

    /**
     * Request code 18 pairs with the gallery branch in onActivityResult.
     */
    public void openGallery(Activity activity) {
        IdLock.pickImage(activity, 18);
    }

    /**
     * Drops any result whose resultCode differs from the caller-supplied expectedResultCode, then
     * dispatches on the request code set by openCamera (17) or openGallery (18). Other request
     * codes, and gallery results with a null Intent, do nothing.
     */
    public void onActivityResult(int expectedResultCode, int requestCode, int resultCode, Intent data, ContentResolver resolver) {
        if (resultCode != expectedResultCode) {
            return;
        }
        if (requestCode == 17) {
            // The camera file is taken from the path saved in openCamera, not from data, so this
            // branch does not read the Intent at all.
            String photoPath = getCameraPhotoPath();
            if (!TextUtils.isEmpty(photoPath)) {
                uploadImage(photoPath, true);
            } else {
                view.showCameraError();
            }
            LogManager.logWarn(TAG, "take photo : " + photoPath);

        } else if (requestCode == 18 && data != null) {
            //1.获取所选照片绝对路径
            Uri uri = resolveImageUri(data, resolver);

            if (uri != null) {
                if (data == null) {
                    view.showGalleryError();
                    return;
                }
                Cursor cursor = null;
                try {
                    // The DATA column gives a filesystem path, which is what uploadImage needs. An
                    // empty path, an empty cursor or any exception all end in showGalleryError,
                    // and finally closes the cursor on every route.
                    cursor = resolver.query(uri, new String[]{MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA}, null, null, null);

                    if (cursor != null && cursor.moveToNext()) {
                        int column_index = cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA);
                        String picturePath = cursor.getString(column_index);
                        if (!TextUtils.isEmpty(picturePath)) {
                            uploadImage(picturePath, false);
                        } else {
                            view.showGalleryError();
                        }
                        LogManager.logWarn(TAG, "gallery : " + picturePath);
                    } else {
                        view.showGalleryError();
                    }
                } catch (Exception e) {
                    view.showGalleryError();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                view.showGalleryError();
            }

        }
    }

    public Uri resolveImageUri(Intent data, ContentResolver resolver) {
        Uri uri = data.getData();
        String mime = data.getType();
        if (uri != null && uri.getScheme().equals(ContentResolver.SCHEME_FILE) && mime != null && mime.contains("image/")) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                StringBuffer sb = new StringBuffer();
                // Parameterized selection on the DATA column; the path is bound through
                // selectionArgs rather than pasted into the string.
                sb.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?").append(")");
                Cursor cursor = resolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,}, sb.toString(), new String[]{path}, null);
                cursor.moveToFirst();
                int id = 0;
                while (!cursor.isAfterLast()) {
                    id = cursor
                            .getInt(cursor
                                    .getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    cursor.moveToNext();
                }
                cursor.close();
                if (id == 0) {
                    return uri;
                }
                Uri uri_temp = Uri.parse("content://media/external/images/media/" + id);
                if (uri_temp != null) {
                    uri = uri_temp;
                }
            }
        }
        return uri;
    }

    /**
     * Names the upload from userId, the order id and the form's sku via generatesFileName, then
     * appends the source extension; photo.jpg yields that base name plus ".jpg". The form must
     * already be loaded for getForm().sku. The model's image list and the camera flag go to
     * UploadImageTask together with this presenter.
     */
    private void uploadImage(final String filePath, final boolean isCameraPath) {
        ItemImage image = new ItemImage(filePath);
        List<ItemImage> images = getImages();
        String ext = FileUtil.getExtensionOfPath(filePath);
        StringBuilder fileName = new StringBuilder(image.generatesFileName(userId, getOrderId(), getForm().sku));
        fileName.append(".").append(ext);
        new UploadImageTask(this, image, fileName.toString(),
                filePath, images, isCameraPath).execute();
    }

    /**
     * Caps the list at six entries. At exactly six, the last entry is dropped, which is the add
     * button when it sits at the end. Otherwise a placeholder is appended unless contains, using
     * ItemImage.equals, already finds one. Five real photos therefore get the add button as a
     * sixth entry.
     */
    @Override
    public void ensureAddButton(List<ItemImage> images) {
        if (images.size() == 6) {
            // 已经有6张图片了，到头了
            images.remove(images.size() - 1);
        } else {
            ItemImage addImageIcon = new ItemImage(true);
            if (!images.contains(addImageIcon)) {
                images.add(images.size(), addImageIcon);
            }
        }
    }

    /**
     * 1. 获取上传token
     */
    public void requestUploadToken() {
        // count is the number of non-placeholder images. With none, or a null or empty list, no
        // request is made and the view is told the upload is 100% done.
        JSONObject jsonObject = buildUploadJson(getImages());
        final int count = jsonObject == null ? 0 : jsonObject.getJSONArray("images").size();
        if (count > 0) {
            ApiClient.post(this, OrderApiConst.URL_UPLOAD_TOKEN, null, jsonObject, new JaldeTorRequestCallback() {
                @Override
                public void onProgress(int process) {
                    super.onProgress(process);
                    view.showFailure();
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    super.onFailure(request, e);
                    view.showFailure();
                }

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    // The body must report code 0, carry a result array and a bucket, and hold
                    // exactly one token per image. Any mismatch or parse error ends in
                    // showFailure.
                    if (parseResponse(response).code == 0) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            String array = jsonObject.getJSONArray("result").toString();
                            String bucket = jsonObject.getString("bucket");
                            // The bucket is stored before the token count is checked, and
                            // commitRefund later uses it for download URLs.
                            model.setBucket(bucket);
                            if (!StringUtils.isEmpty(array)) {
                                List<ImageToken> list = JSON.parseArray(array, ImageToken.class);
                                if (!CommonUtils.isCollectionEmpty(list) && list.size() == count) {
                                    model.setImageTokens(list);
                                    view.showTokenReady();
                                    // Starting at count counts down to the first image: with 3
                                    // tokens the chain begins at uploadImageAt(3).
                                    uploadImageAt(count);
                                } else {
                                    view.showFailure();
                                }
                            } else {
                                view.showFailure();
                            }
                        } catch (Exception ignore) {
                            view.showFailure();
                        }
                    } else {
                        view.showFailure();
                    }
                }
            });
        } else {
            view.setUploadProgress(100L, true);
        }
    }

    /**
     * 构建上传图片参数
     */
    private JSONObject buildUploadJson(List<ItemImage> files) {
        JSONObject jo = null;
        if (!CommonUtils.isCollectionEmpty(files)) {
            jo = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (ItemImage file : files) {
                if (file.isAddButton) {
                    continue;
                }
                JSONObject child = new JSONObject();
                child.put("content-type", file.img_type);
                child.put("filename", file.fileName);
                jsonArray.add(child);
            }
            jo.put("images", jsonArray);
        }
        return jo;
    }

    /**
     * Uploads in list order by counting index down. With count images, index n selects position
     * count - n, so index 3 of 3 is position 0 and index 1 is position 2. count is the size of
     * model.getUploadImages(), while the image is read from getImages(). Its token is looked up by
     * the generated file name, and index 0 reports completion.
     */
    private void uploadImageAt(final int index) {
        if (index == 0) {
            view.setUploadProgress(100L, true);
            return;
        }
        final int count = model.getUploadImages().size();
        ItemImage image = getImages().get(count - index);
        ImageToken ImageToken = model.getImageToken(image.fileName);
        FileUploader.getInstance().upload(image.path, image.fileName, ImageToken.upload_token,
                model.getBucket(), new UIProgressRequestListener() {
                    // Progress is the finished share plus the current file's share, with integer
                    // division. With 4 images each is worth 100/4 = 25. While the second image
                    // (index 3) is half sent, the rate is 25*50/100 = 12 plus (4-3)*100/4 = 25,
                    // giving 37.
                    @Override
                    public void onUIRequestProgress(long bytesWrite, long contentLength, boolean done) {
                        // 得出当前完成进度
                        int rate = (int) (100 / count * bytesWrite / contentLength);
                        // 计算出上一张图片完成后所占的百分比
                        rate += (int) ((count - index) * 100 / count);
                        view.setUploadProgress(rate, false);
                        // The next file is started from inside this callback only when done, so
                        // uploads run strictly one at a time.
                        if (done) {
                            uploadImageAt(index - 1);
                        }
                    }

                    @Override
                    public void onUIRequestFailure() {
                        // A failed file ends the chain; later images are not attempted.
                        view.showFailure();
                    }


                });
    }

    /**
     * @param description   问题描述
     * @param selectedItems 问题项目
     */
    public void commitRefund(String description, String photoTip,
                             Set<Integer> selectedItems, String customerMsg) {
        // A null order id or item id is sent as -1; a non-null id must be numeric, or parseInt
        // throws before any request is made. Selected item indices are resolved against the attach
        // chosen by photoTip through getItem.
        int orderId = model.getOrderId() == null ? -1 : Integer.parseInt(model.getOrderId());
        int orderItemId = model.getOrderItemId() == null ? -1 : Integer.parseInt(model.getOrderItemId());
        FillOutRefundForm.Attach selectedAttach = model.getAttach(photoTip);
        List<FillOutRefundForm.Item> items = new ArrayList<>();
        for (Integer i : selectedItems) {
            items.add(getItem(photoTip, i));
        }

        RequestParamCommitRefund params = new RequestParamCommitRefund();
        params.setOrderId(String.valueOf(orderId));
        params.setOrderItemId(String.valueOf(orderItemId));
        params.setBrokenDegree(description);
        params.setSelectedAttach(selectedAttach);
        params.setItems(toItemParams(items));
        params.setCustomerMsg(customerMsg);

        // Each real image is sent as its download URL, built with the stored bucket, plus its
        // width and height; the add-button placeholder is skipped.
        List<ItemImage> selectedImages = getImages();
        List<RequestParamCommitRefund.ImageUpload> itemImages = new ArrayList<>();
        for (ItemImage image : selectedImages) {
            if (image.isAddButton) {
                continue;
            }
            RequestParamCommitRefund.ImageUpload iu = new RequestParamCommitRefund.ImageUpload();
            iu.setUrl(image.getDownloadUrl(model.getBucket()));
            iu.setWidth(image.width);
            iu.setHeight(image.height);

            itemImages.add(iu);
        }

        params.setItemImages(itemImages);
        OrderApiManager.getOrderApi().requestCommitRefund(params).compose(RxSchedulers.transformer)
                .subscribe(new CallbackObserver<String>(new BaseResponseCallback<String>() {
                    @Override
                    public void onSuccess(String errorMsg) {
                        // A successful call still needs code 0 in the body. Only then is a
                        // RefundReason carrying the order id posted on the default EventBus and
                        // success shown. Otherwise the server's msg is shown, and a parse error
                        // shows a generic failure text.
                        try {
                            ResponseResult result = OrderConfirmInteractor.parseResult(errorMsg);
                            if (result.code == 0) {
                                EventBus.getDefault().post(
                                        new RefundReason(model.getOrderId()));
                                view.showRefundSuccess();
                            } else {
                                view.showMessage(result.msg);
                            }
                        } catch (Exception ignore) {
                            view.showMessage("操作失败");
                        }
                    }

                    @Override
                    public void onResult(int code, String msg) {
                        // Shows the msg passed with the result code as is.
                        view.showMessage(msg);
                    }
                }));
    }


    /**
     * Copies content, need_photo and tag into request items. Null or empty input returns null
     * rather than an empty list, so with no items selected, setItems receives null.
     */
    private List<RequestParamCommitRefund.ItemParams> toItemParams(List<FillOutRefundForm.Item> items) {
        if (!CommonUtils.isCollectionEmpty(items)) {
            List<RequestParamCommitRefund.ItemParams> list = new ArrayList<>();
            for (FillOutRefundForm.Item i : items) {
                RequestParamCommitRefund.ItemParams p = new RequestParamCommitRefund.ItemParams();
                p.content = i.content;
                p.need_photo = i.need_photo;
                p.tag = i.tag;
                list.add(p);
            }
            return list;
        }
        return null;
    }

}
