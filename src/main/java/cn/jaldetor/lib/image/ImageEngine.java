/*
 * Contract for a pluggable image loader. It takes an ImageConfig and loads asynchronously, loads
 * synchronously, or builds an engine-specific request object. It also answers low-memory calls and
 * allocates bitmaps, and its generic methods leave the result type to the caller.
 */
package cn.jaldetor.lib.image;

import android.content.Context;
import android.graphics.Bitmap;

import cn.jaldetor.lib.image.config.ImageConfig;

public interface ImageEngine {

    /**
     * 从配置对象中，开始真正的图片加载
     */
    void load(ImageConfig config);

    /**
     * 同步加载，阻塞至得到结果，须在后台线程调用；失败时返回null
     */
    <T> T loadSync(ImageConfig config);


    /***
     * 从配置对象中，构建出一个可使用的和具体的图片加载引擎相关的对象
     */
    <T> T build(ImageConfig config);

    /**
     * 当应用全局获取到低内存的时候，调用这个方法，加载引擎可根据具体情况，决定是否清理应用图片内存
     */
    void clearMemory(Context context);

    /**
     * 当应用全局获取到低内存的时候，调用这个方法，加载引擎可根据具体情况，决定是否调整应用图片内存的大小释放依赖关系
     */
    void trimMemory(Context context, int level);

    /**
     * 图片加载引擎可高效地创建出Bitmap对象
     */
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

}
