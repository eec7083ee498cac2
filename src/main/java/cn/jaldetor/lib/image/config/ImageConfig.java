/*
 * Collects the options for one image request through chained setters that each return this same
 * instance. When a terminal method runs, the config passes itself to ImageLoader.getEngine().
 * into, intoSimpleTarget, intoViewTarget and preloadSize each leave at most one destination set
 * and update fixedSize before calling the engine's load. load and loadSync record a size and
 * return the engine's loadSync result. Apart from the targets and sizes, no option is reset by a
 * terminal call, so reusing an instance carries earlier options into the next request.
 */
package cn.jaldetor.lib.image.config;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.lib.image.PriorityModel;
import cn.jaldetor.lib.image.b.RequestListener;
import cn.jaldetor.lib.image.c.ConfigImageTarget;
import cn.jaldetor.lib.image.c.ViewRequestTarget;
import cn.jaldetor.lib.image.transform.TransformStrategy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.net.URL;

/**
 * 图片请求配置上下文
 */
public final class ImageConfig {

    /**
     * Each constructor sets just one of these host fields from its argument and leaves the others
     * null.
     */
    private Context context = null;
    private Activity activity = null;
    private FragmentActivity fragmentActivity = null;
    private Fragment fragment = null;
    private android.support.v4.app.Fragment supportFragment = null;

    private View view = null;
    // 远程
    private String url = "";
    private File file = null;
    private int resourceId = -1;
    private Bitmap bitmap = null;
    private Drawable drawable = null;
    private Uri uri = null;
    private URL remoteUrl = null;
    private byte[] bytes = null;
    private Object model = null;
    //CenterCrop模式裁剪
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean centerCropEnabled = false;
    //缩略图加载机制
    private float thumbnailMultiplier = 1.0f;
    //重新定义绘制区域宽高
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    //裁剪为圆形
    private boolean circleCrop = false;
    //圆角半径
    private int radius = -1;
    //圆角
    private boolean roundedCorners = false;

    private ImageView imageView = null;
    private ConfigImageTarget simpleTarget = null;
    private ViewRequestTarget viewTarget = null;
    private PriorityModel priority = PriorityModel.NORMAL;

    // 加载重试次数
    private int loadRetries = -1;

    // 占位图参数
    private int placeholderResId = 0;
    private Drawable placeholderDrawable = null;

    // 错误图参数
    private int errorResId = 0;
    private Drawable errorDrawable = null;

    // 无图时的替补图片
    private int fallbackResId = 0;
    private Drawable fallbackDrawable = null;

    // 是否禁止动画
    private boolean noAnimation = false;
    // 是否允许渐变(默认是关闭的)
    private boolean crossFade = false;
    // 重试次数
    private int retryCount = 4;
    // Glide 缓存策略
    private DiskCacheStrategy diskCacheStrategy = null;
    // 跳过内存缓存
    private boolean skipMemoryCache = false;
    // 仅获取缓存图片
    private boolean onlyRetrieveFromCache = false;

    private RequestListener requestListener = null;

    private boolean preload = false;
    /**
     * True only after preloadSize. into, intoSimpleTarget and intoViewTarget each set it back to
     * false, so it shows whether the last terminal call was a preload.
     */
    private boolean fixedSize = false;
    private int preloadWidth = 0;
    private int preloadHeight = 0;

    private TransformStrategy transformation = null;
    /**
     * These stay at -1 until load or loadSync records the requested size.
     */
    private int loadWidth = -1;
    private int loadHeight = -1;
    // 是否忽略缓存
    private boolean ignoreCache = false;
    // 以Bitmap加载（默认Drawable）
    private boolean asBitmap = false;

    public ImageConfig(View view) {
        this.view = view;
    }

    public ImageConfig(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public ImageConfig(android.support.v4.app.Fragment supportFragment) {
        this.supportFragment = supportFragment;
    }

    public ImageConfig(Context context) {
        this.context = context;
    }

    public ImageConfig(Activity activity) {
        this.activity = activity;
    }

    public ImageConfig setUrl(@Nullable String url) {
        // A null url is stored as is. See getUrl for how it is read back.
        this.url = url;
        return this;
    }

    public ImageConfig setFile(@Nullable File file) {
        this.file = file;
        return this;
    }

    public ImageConfig setResourceId(@Nullable Integer resourceId) {
        // The Integer is unboxed into an int field, so a null argument throws NullPointerException
        // despite the annotation.
        this.resourceId = resourceId;
        return this;
    }

    public ImageConfig useCenterCrop() {
        // This changes only scaleType and leaves centerCropEnabled alone. enableCenterCrop does
        // the reverse, so the two options are set independently.
        this.scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public ImageConfig enableCenterCrop() {
        this.centerCropEnabled = true;
        return this;
    }

    public ImageConfig setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public ImageConfig setPlaceholderDrawable(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
        return this;
    }

    public ImageConfig setErrorResId(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public ImageConfig setErrorDrawable(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
        return this;
    }

    @Deprecated
    public DiskCacheStrategy getDiskCacheStrategy() {
        return this.diskCacheStrategy;
    }

    /**
     * 调整加载图片的大小（宽高相同）
     */
    public ImageConfig setOverrideSquare(int size) {
        // Example: setOverrideSquare(200) stores 200 as both overrideWidth and overrideHeight.
        return this.setOverrideSize(size, size);
    }

    /**
     * @param width  the desired width in pixels, or {@link Target#SIZE_ORIGINAL}
     * @param height the desired height in pixels, or {@link Target#SIZE_ORIGINAL}
     * @return this request object
     */
    public ImageConfig setOverrideSize(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    /**
     * 以下为transformation的用法
     */
    public ImageConfig setRoundedCorners() {
        // Circle crop and rounded corners exclude each other. Because both are cleared first,
        // whichever of setRoundedCorners or setCircleCrop is called last wins. For example,
        // setCircleCrop().setRoundedCorners() leaves only roundedCorners true.
        resetCropFlags();
        this.roundedCorners = true;
        return this;
    }

    public ImageConfig setCircleCrop() {
        resetCropFlags();
        this.circleCrop = true;
        return this;
    }

    /**
     * 设置圆角半径
     */
    public ImageConfig setRadius(int radius) {
        // This stores the radius only and does not turn on roundedCorners, which keeps its current
        // value.
        this.radius = radius;
        return this;
    }

    public int getRadius() {
        return this.radius;
    }

    private void resetCropFlags() {
        this.circleCrop = false;
        this.roundedCorners = false;
    }

    public ImageConfig setTransformation(TransformStrategy transformationStrategy) {
        this.transformation = transformationStrategy;
        return this;
    }

    public TransformStrategy getTransformation() {
        return this.transformation;
    }

    public ImageConfig dontAnimate() {
        this.noAnimation = true;
        return this;
    }

    public ImageConfig asBitmap() {
        this.asBitmap = true;
        return this;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public ImageConfig setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
        return this;
    }

    /**
     * 设置到ImageView中
     */
    public void into(ImageView imageView) {
        // fixedSize and the other two targets are cleared before loading. That way a config reused
        // after intoSimpleTarget, intoViewTarget or preloadSize reaches the engine with only this
        // ImageView as its destination.
        fixedSize = false;
        this.imageView = imageView;
        this.simpleTarget = null;
        this.viewTarget = null;
        ImageLoader.getEngine().load(this);
    }

    public void intoSimpleTarget(ConfigImageTarget simpleTarget) {
        fixedSize = false;
        // imageView is set to null here, so ConfigImageTarget.clearImage finds no view for this
        // config and its failure or clear handling leaves the views alone.
        this.imageView = null;
        this.viewTarget = null;
        this.simpleTarget = simpleTarget;
        ImageLoader.getEngine().load(this);
    }

    public void intoViewTarget(ViewRequestTarget viewTarget) {
        // Clears the other destinations in the same way as into, so viewTarget is the only one set
        // when the engine reads this config.
        fixedSize = false;
        this.imageView = null;
        this.simpleTarget = null;
        this.viewTarget = viewTarget;
        ImageLoader.getEngine().load(this);
    }

    public void preloadDefault() {
        // Preloads with a size of 0 by 0, the same values preloadWidth and preloadHeight start
        // with.
        preloadSize(0, 0);
    }

    public void preloadSize(int preloadWidth, int preloadHeight) {
        // Marks the request as fixed-size and clears all three targets, so the engine receives a
        // config that has a size but no destination.
        fixedSize = true;
        this.preloadWidth = preloadWidth;
        this.preloadHeight = preloadHeight;
        this.imageView = null;
        this.simpleTarget = null;
        this.viewTarget = null;
        ImageLoader.getEngine().load(this);
    }

    public <T> T load() {
        // Requests the source size by passing Target.SIZE_ORIGINAL for both axes. The result type
        // T is inferred at the call site without a check.
        return loadSync(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    public <T> T loadSync(int loadWidth, int loadHeight) {
        // The size is stored before the call, so getLoadWidth and getLoadHeight return it while
        // the engine handles this config.
        this.loadWidth = loadWidth;
        this.loadHeight = loadHeight;
        return ImageLoader.getEngine().loadSync(this);
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }
    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }
    public Fragment getFragment() {
        return fragment;
    }

    public android.support.v4.app.Fragment getSupportFragment() {
        return supportFragment;
    }
    public View getView() {
        return view;
    }

    public String getUrl() {
        // The text "null" in any letter case is read back as an empty string, so "NULL" gives "".
        // An actual null url is returned as null, because equalsIgnoreCase(null) is false.
        return "null".equalsIgnoreCase(url) ? "" : url;
    }

    public File getFile() {
        return file;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Uri getUri() {
        return uri;
    }

    public URL getRemoteUrl() {
        return remoteUrl;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public Object getModel() {
        return model;
    }
    public ImageView.ScaleType getScaleType() {
        return this.scaleType;
    }

    public boolean isCenterCropEnabled() {
        return centerCropEnabled;
    }

    public float getThumbnailMultiplier() {
        return thumbnailMultiplier;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }
    public boolean isRoundedCorners() {
        return roundedCorners;
    }
    public ImageView getImageView() {
        return this.imageView;
    }

    public PriorityModel getPriority() {
        return priority;
    }

    public int getPlaceholderResId() {
        return this.placeholderResId;
    }

    public Drawable getPlaceholderDrawable() {
        return this.placeholderDrawable;
    }

    public int getErrorResId() {
        return this.errorResId;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public int getFallbackResId() {
        return fallbackResId;
    }

    public Drawable getFallbackDrawable() {
        return fallbackDrawable;
    }

    public boolean isNoAnimation() {
        return noAnimation;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isOnlyRetrieveFromCache() {
        return onlyRetrieveFromCache;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }
    public boolean isFixedSize() {
        return fixedSize;
    }

    public int getPreloadWidth() {
        return preloadWidth;
    }

    public int getPreloadHeight() {
        return preloadHeight;
    }

    public <T> ConfigImageTarget<T> getSimpleTarget() {
        // Returns the raw field as ConfigImageTarget<T> with T chosen by the caller, so a wrong
        // type argument surfaces only where the resource is used. It is null unless the last
        // terminal call was intoSimpleTarget.
        return simpleTarget;
    }

    public int getLoadRetries() {
        return loadRetries;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isIgnoreCache() {
        return ignoreCache;
    }

    public int getLoadWidth() {
        return loadWidth;
    }

    public int getLoadHeight() {
        return loadHeight;
    }

    public <T extends View, Z> ViewRequestTarget<T, Z> getViewTarget() {
        // This works like getSimpleTarget: both type arguments come from the caller without a
        // check, and the result is null unless the last terminal call was intoViewTarget.
        return viewTarget;
    }
}
