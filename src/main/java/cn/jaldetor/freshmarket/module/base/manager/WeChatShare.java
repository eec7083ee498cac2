/*
 * Shares images, text and mini-program cards to WeChat in two ways: through the WeChat open SDK
 * for single images, text and mini programs, and through explicit ACTION_SEND_MULTIPLE intents
 * aimed at WeChat activities for several images. Single-image and mini-program shares load the
 * bitmap on an RxJava io thread, save a copy under the app's external "yxxd_share_img" directory
 * and compress a thumbnail. The result is then handed to the main thread, which sends the SDK
 * request and notifies the caller's Callback. Most entry points first call isWeChatAvailable,
 * which creates and registers the shared IWXAPI through getApi, so DeviceInfo.appContext must be
 * set before any call. Share methods return the Disposable of the running chain, or null when
 * their checks fail, so callers can cancel the work.
 */
package cn.jaldetor.freshmarket.module.base.manager;

import android.accounts.NetworkErrorException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import cn.jaldetor.basiclib.log.Logger;
import cn.jaldetor.freshmarket.module.base.bean.MiniAppShareInfo;
import cn.jaldetor.freshmarket.module.base.callback.Callback;
import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.base.utils.FileUtil;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.lib.image.ImageLoader;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WeChatShare {
    /**
     * Created and registered on the first getApi call and then reused for the life of the process;
     * apiRegistered makes sure create and register run only once.
     */
    private static IWXAPI wxApi;
    private static boolean apiRegistered = false;

    /**
     * Overwritten for each URL mapped in shareImagesToScene and read back within the same map
     * call, so it only ever holds the most recently cached local path.
     */
    private static String tempImagePath = "";

    /**
     * 分享图片 动态图片
     *
     * @param imageUrl 图片路径
     */
    public static Disposable shareImage(String imageUrl) {
        // Passes a null callback, so success and failure are not reported back to the caller.
        return shareImage(imageUrl, null);
    }

    public static Disposable shareImage(String imageUrl, Callback callback) {
        // The empty thumbUrl makes shareImageToScene build the thumbnail from the full image
        // itself.
        return shareImageWithThumb("", imageUrl, callback);
    }

    /**
     * Returns silently when WeChat is missing (after the toast shown by the check) or the text is
     * empty; the same text is also used as the message description.
     */
    private static void shareText(String text, int scene) {
        if (!isWeChatAvailable() || StringUtils.isEmpty(text)) {
            return;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        sendMessage(msg, scene);
    }

    /**
     * The current time in milliseconds serves as the request's transaction string. The sendReq
     * result is returned, but none of the callers here read it.
     */
    private static boolean sendMessage(WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        return getApi().sendReq(req);
    }

    /**
     * 分享图片 动态图片
     *
     * @param thumbUrl 缩略图路劲
     * @param imageUrl 图片路径
     */
    public static Disposable shareImageWithThumb(String thumbUrl, String imageUrl, Callback callback) {
        // Always targets the chat-session scene; the empty url matters only for timeline shares,
        // where sendImage uses it as the description.
        return shareImageToScene(thumbUrl, imageUrl, "", SendMessageToWX.Req.WXSceneSession, callback);
    }

    /**
     * TextRecord is used here as a carrier: title holds the saved local file path, url holds the
     * timeline description and thumbData holds the thumbnail bytes. Returns null without starting
     * any work when WeChat is unavailable, there is no app context or imageUrl is empty.
     */
    private static Disposable shareImageToScene(
            final String thumbUrl, final String imageUrl, final String url, final int scene, final Callback callback) {
        if (!isWeChatAvailable() || DeviceInfo.appContext == null || StringUtils.isEmpty(imageUrl)) {
            return null;
        }
        Disposable disposable = Observable.create(
                new ObservableOnSubscribe<TextRecord>() {
                    @Override
                    public void subscribe(ObservableEmitter<TextRecord> emitter) throws Exception {
                        TextRecord resultMap = new TextRecord();
                        resultMap.setScene(scene);
                        resultMap.setUrl(url);
                        // An explicit thumbnail is loaded first and compressed towards 32 KB (32 ×
                        // 1024 = 32768 bytes); if it fails to load, the fallback further down
                        // applies.
                        if (!StringUtils.isEmpty(thumbUrl)) {
                            Bitmap bitmap =
                                    ImageLoader.with(DeviceInfo.appContext)
                                            .asBitmap()
                                            .setUrl(thumbUrl)
                                            .load();
                            if (bitmap != null) {
                                resultMap.setThumbData(compressBitmap(bitmap, 32));
                                // Recycled straight after compression because only the compressed
                                // bytes are kept.
                                bitmap.recycle();
                            }
                        }

                        Bitmap bitmap =
                                ImageLoader.with(DeviceInfo.appContext)
                                        .asBitmap()
                                        .setUrl(imageUrl)
                                        .load();
                        if (bitmap == null) {
                            // This error skips onNext, so the subscriber's error consumer reports
                            // the failure through callback.onError.
                            emitter.onError(new NetworkErrorException("文件下载失败"));
                        } else {
                            String fileName = "yxxd_share_" + System.currentTimeMillis() + ".jpg";
                            // The file name is built from the current milliseconds, so repeated
                            // shares write separate files. WXImageObject later points at this
                            // path, so the file must be written before the message is sent.
                            String filePath = DeviceInfo.appContext.getExternalFilesDir("yxxd_share_img").getAbsolutePath() + File.separator + fileName;
                            FileUtil.saveBitmap(bitmap, filePath);
                            resultMap.setTitle(filePath);
                            // Covers both an empty thumbUrl and a thumbnail that failed to load;
                            // the thumbnail is then compressed from the full image before that
                            // image is recycled.
                            if (resultMap.getThumbData() == null
                                    || resultMap.getThumbData().length <= 0) {
                                resultMap.setThumbData(compressBitmap(bitmap, 32));
                            }
                            // Recycled only after both the save and the compression have read its
                            // pixels.
                            bitmap.recycle();
                            emitter.onNext(resultMap);
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(
                        new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                // Because subscribeOn is upstream, this toast runs on the thread
                                // that calls subscribe, before the io work begins.
                                ToastUtil.showText("正在处理图片，请稍候！");
                            }
                        })
                .subscribe(
                        new Consumer<TextRecord>() {
                            @Override
                            public void accept(TextRecord resultMap) throws Exception {
                                // Runs on the main thread. callback.onComplete fires after the
                                // request is handed to the SDK, whatever sendReq returned.
                                sendImage(resultMap);
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (callback != null) {
                                    // Any exception from loading, saving or compressing ends up
                                    // here; the message passed to the callback is always the same.
                                    callback.onError("图片下载失败，请重试");
                                }
                                Logger.debug("tag", "throwable=" + throwable.toString());
                            }
                        });
        return disposable;
    }

    /**
     * size is a limit in kilobytes. Worked example for size 32: if the PNG is 50000 bytes, JPEG
     * quality 100 is tried; at 40000 bytes quality 90 is tried; at 30000 bytes the result is at
     * most 32768, so the loop stops and returns those bytes.
     */
    private static byte[] compressBitmap(Bitmap bitmap, int size) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // Holds the next JPEG quality to try; the lossless PNG pass below does not use it.
        int quality = 100;

        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到outputStream中
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

        // Byte limit derived from size: 32 gives 32768 and 128 gives 131072.
        int v = size * 1024;
        // The first pass is lossless PNG, and if it already fits, those PNG bytes are returned.
        // Otherwise the image is re-encoded as JPEG with quality stepping 100, 90 … 10, then 9, 8
        // … by one, until the output fits or quality 0 has been tried.
        while (outputStream.toByteArray().length > v && quality >= 0) { // 循环判断压缩后图片是否大于限定大小

            // 重置outputStream即清空outputStream
            outputStream.reset();
            // 这里压缩quality%，把压缩后的数据存放到outputStream中
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            // quality用来控制压缩的级别，0-100
            // 大于10时每次减少10，否则每次减少1
            if (quality <= 10) {
                quality--;
            } else {
                quality -= 10;
            }

        }

        // If even the lowest quality is over the limit, that last encoding is returned anyway; the
        // bytes are PNG or JPEG depending on which pass ended the loop.
        return outputStream.toByteArray();
    }

    /**
     * The image is sent by file path and only the thumbnail as bytes. A description is added only
     * for the timeline scene, where the url field carries the caller's title.
     */
    private static void sendImage(TextRecord resultMap) {
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(resultMap.getTitle());
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = resultMap.getThumbData();

        if (resultMap.getScene() == SendMessageToWX.Req.WXSceneTimeline) {
            msg.description = resultMap.getUrl();
        }
        sendMessage(msg, resultMap.getScene());
    }

    /**
     * Called on the main thread once every preloaded image has been saved successfully.
     */
    public interface CacheCallback {
        void onReady();
    }

    /**
     * Works only for 1 to 9 URLs; outside that range nothing runs and null is returned without a
     * toast. Each URL is saved with FileUtil.saveImageToGallery in turn on an io thread, and
     * reduce ANDs the results: [true, false, true] gives false and shows the failure toast. With a
     * single URL, reduce emits that one result unchanged.
     */
    public static Disposable preloadImages(final List<String> resources, final CacheCallback callback) {
        Disposable disposable = null;
        if (isWeChatAvailable() && DeviceInfo.appContext != null && resources != null && resources.size() > 0 && resources.size() <= 9) {
            ToastUtil.showText("正在缓存图片");
            disposable = Observable.fromIterable(resources)
                    .map(new Function<String, Boolean>() {
                        @Override
                        public Boolean apply(String url) throws Exception {
                            return FileUtil.saveImageToGallery(url);
                        }
                    }).reduce(new BiFunction<Boolean, Boolean, Boolean>() {
                        @Override
                        public Boolean apply(Boolean aBoolean, Boolean aBoolean2) throws Exception {
                            // The non-short-circuit & is applied after every item has been mapped,
                            // so each image is still saved even after an earlier one fails.
                            return aBoolean & aBoolean2;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                if (callback != null) {
                                    callback.onReady();
                                }
                            } else {
                                ToastUtil.showText("图片下载失败，请重试");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors are only logged; the CacheCallback is not called and no toast
                            // appears.
                            Logger.debug("tag", "throwable=" + throwable.toString());
                        }
                    });
        }
        return disposable;
    }

    /**
     * Opens WeChat's launcher activity with a send-multiple, image-typed intent that carries no
     * stream extra. FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
     * application context rather than from an Activity.
     */
    public static void launchWeChat() {
        if (!isWeChatAvailable() || DeviceInfo.appContext == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(comp);
        DeviceInfo.appContext.startActivity(intent);
    }

    /**
     * 分享多图
     *
     * @param resources 图片url
     */
    public static Disposable shareImages(List<String> resources, String text) {
        Disposable disposable = null;
        if (resources == null || resources.size() <= 0 || resources.size() > 9) {
            shareText(text, SendMessageToWX.Req.WXSceneSession);
        } else {
            disposable = shareImagesToScene(resources, text, SendMessageToWX.Req.WXSceneSession);
        }
        return disposable;
    }

    /**
     * 分享多图，最多9张图片，否则只分享文字
     */
    private static Disposable shareImagesToScene(final List<String> resources, final String text, final int scene) {
        Disposable disposable = null;
        if (isWeChatAvailable() && DeviceInfo.appContext != null) {
            if (StringUtils.isEmptyCollection(resources) || resources.size() > 9) {
                shareText(text, scene);
                return null;
            }
            disposable = Observable.fromIterable(resources)
                    .map(new Function<String, Uri>() {
                        @Override
                        public Uri apply(String s) throws Exception {
                            tempImagePath = FileUtil.cacheRemoteImage(s);
                            return StringUtils.isEmpty(tempImagePath) ? null : FileProvider.getUriForFile(DeviceInfo.appContext,
                                    DeviceInfo.appContext.getPackageName() + ".fileprovider", new File(tempImagePath));
                        }
                    })
                    .filter(new Predicate<Uri>() {
                        @Override
                        public boolean test(Uri uri) throws Exception {
                            return uri != null;
                        }
                    })
                    .buffer(resources.size())
                    .subscribeOn(Schedulers.io())
                    .map(new Function<List<Uri>, Boolean>() {
                        @Override
                        public Boolean apply(List<Uri> uris) throws Exception {
                            // An empty list becomes false, which shows the failure toast on the
                            // main thread.
                            if (StringUtils.isEmptyCollection(uris)) {
                                return false;
                            } else {
                                // The cast relies on buffer's default list in RxJava 2 being an
                                // ArrayList. The intent is started from this io-thread map.
                                sendImagesIntent((ArrayList<Uri>) uris, text, scene);
                                return true;
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (!aBoolean) {
                                ToastUtil.showText("分享失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.debug("tag", "throwable=" + throwable.toString());
                        }
                    });
        }
        return disposable;
    }

    /**
     * Picks an explicit WeChat activity by scene: the session scene opens the image-share screen,
     * and any other value opens the timeline screen with the text under the "Kdescription" extra.
     * The read-URI grant lets WeChat open the FileProvider content Uris; without any Uris, the
     * intent is still started, just with no stream.
     */
    private static void sendImagesIntent(ArrayList<Uri> uris, String text, int scene) {
        if (DeviceInfo.appContext == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        ComponentName comp = null;
        switch (scene) {
            case SendMessageToWX.Req.WXSceneSession:
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                break;
            case SendMessageToWX.Req.WXSceneTimeline:
            default:
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.putExtra("Kdescription", text);
                break;
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(comp);
        if (uris != null && uris.size() > 0) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        DeviceInfo.appContext.startActivity(intent);
    }

    /**
     * Has side effects: it shows an install prompt toast when WeChat is missing, and its getApi
     * call registers the API on first use.
     */
    public static boolean isWeChatAvailable() {
        boolean available;
        if (getApi().isWXAppInstalled()) {
            available = true;
        } else {
            available = false;
            ToastUtil.showText("请先安装微信客户端");
        }
        return available;
    }

    /**
     * Reads DeviceInfo.appContext only on the first call; every later call returns the same
     * instance even if the context changes.
     */
    private static IWXAPI getApi() {
        if (!apiRegistered) {
            wxApi = WXAPIFactory.createWXAPI(DeviceInfo.appContext, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            apiRegistered = true;
        }
        return wxApi;
    }

    /**
     * 分享图片 动态图片
     *
     * @param imageUrl 动态图片路径
     */
    public static Disposable shareImageToTimeline(String imageUrl) {
        return shareImageToTimeline(imageUrl, null);
    }

    public static Disposable shareImageToTimeline(String imageUrl, Callback callback) {
        return shareImageToTimeline("", imageUrl, callback);
    }

    /**
     * 分享图片 动态图片
     *
     * @param thumbUrl 缩略图路劲
     * @param imageUrl 图片路径
     */
    public static Disposable shareImageToTimeline(String thumbUrl, String imageUrl, Callback callback) {
        // The fixed title reaches sendImage as the timeline message description.
        return shareImageToTimelineWithTitle(thumbUrl, imageUrl, "test", callback);
    }

    public static Disposable shareImageToTimelineWithTitle(String thumbUrl, String imageUrl, String title, Callback callback) {
        return shareImageToScene(thumbUrl, imageUrl, title, SendMessageToWX.Req.WXSceneTimeline, callback);
    }

    /**
     * A null info returns null before any work; the info's id, path, image URL and title are
     * mapped straight onto the page parameters.
     */
    public static Disposable shareMiniProgram(String webUrl, MiniAppShareInfo miniAppShareInfo, Callback callback) {
        if (miniAppShareInfo == null) {
            return null;
        }
        return shareMiniProgramPage(miniAppShareInfo.miniOriginalId, miniAppShareInfo.miniPath, webUrl, miniAppShareInfo.miniImgUrl, miniAppShareInfo.miniTitle, callback);
    }


    /**
     * Unlike the image shares, this method has no availability or context check. It loads imageURL
     * on an io thread, saves a copy to a file, and emits a thumbnail compressed towards 128 KB
     * (131072 bytes) to the main thread. There the card is built and always sent to the session
     * scene.
     */
    public static Disposable shareMiniProgramPage(final String userName, final String path, final String webUrl, final String imageURL, final String title, final Callback callback) {
        return Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                Bitmap bitmap =
                        ImageLoader.with(DeviceInfo.appContext)
                                .asBitmap()
                                .setUrl(imageURL)
                                .load();
                if (bitmap == null) {
                    emitter.onError(new NetworkErrorException("文件下载失败"));
                } else {
                    String fileName = "yxxd_share_" + System.currentTimeMillis() + ".jpg";
                    FileUtil.saveBitmap(bitmap, DeviceInfo.appContext.getExternalFilesDir("yxxd_share_img").getAbsolutePath() + File.separator + fileName);
                    emitter.onNext(compressBitmap(bitmap, 128));
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ToastUtil.showText("正在处理图片，请稍候！");
                    }
                })
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) throws Exception {
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = webUrl;
                        // 正式版:0，测试版:1，体验版:2
                        if (ServerConfig.enabled) {
                            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                        } else {
                            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
                        }
                        // Empty userName or path values fall back to the fixed defaults on this
                        // line and the next.
                        miniProgramObj.userName = StringUtils.isEmpty(userName) ? "YOUR_MINI_PROGRAM_ID" : userName;
                        miniProgramObj.path = StringUtils.isEmpty(path) ? "pages/pintuan/detail/detail" : path; // 小程序页面路径
                        miniProgramObj.withShareTicket = true; // 是否使用带 shareTicket 的转发详情
                        WXMediaMessage mediaMsg = new WXMediaMessage(miniProgramObj);
                        mediaMsg.title = title;
                        mediaMsg.description = "";
                        // The compressed bytes from the io step become the card's thumbnail.
                        mediaMsg.thumbData = bytes;
                        sendMessage(mediaMsg, SendMessageToWX.Req.WXSceneSession);
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onError("图片下载失败，请重试");
                        }
                        Logger.debug("tag", "throwable=" + throwable.toString());
                    }
                });
    }
}
