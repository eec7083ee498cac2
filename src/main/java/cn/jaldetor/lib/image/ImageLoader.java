/*
 * Static entry point for image loading. init creates one DefaultImageEngine and keeps the
 * application context; the with overloads build an ImageConfig tied to an activity, fragment, view
 * or context; getEngine returns the shared engine. All state is static and process-wide, so init
 * must run before getEngine. The memory and bitmap helpers check initialization themselves, and
 * they do nothing or return null when init has not run.
 */
package cn.jaldetor.lib.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.jaldetor.lib.image.config.ImageConfig;
import cn.jaldetor.lib.image.config.ImageSize;

/**
 * <code>ImageLoader</code>类，提供图片加载管理接口
 */
public class ImageLoader {
    //加载引擎相关
    private static ImageEngine engine = null;
    private static ImageSize engineConfig;
    private static Context appContext;

    /**
     * 初始化图片加载引擎，不指定默认图片大小
     */
    public static void init(Context context) {
        init(context, null);
    }

    /**
     * 初始化图片加载引擎，指定默认图片大小
     */
    public static void init(Context context, ImageSize size) {
        // Checked twice, the second time under the class lock, so only the first init creates the
        // engine. Later calls, even with a different size, leave the engine, context and size
        // unchanged.
        if (engine == null) {
            synchronized (ImageLoader.class) {
                if (engine == null) {
                    if (size == null) {
                        engine = new DefaultImageEngine();
                    } else {
                        engine = new DefaultImageEngine(size.getWidth(), size.getHeight());
                    }
                    appContext = context;
                    engineConfig = size;
                }
            }
        }
    }

    public static boolean isInitialized() {
        return engine != null;
    }


    /**
     * 创建ImageConfig对象，context为空时使用应用Context
     */
    public static ImageConfig with(Context ctx) {
        // A null context falls back to the context saved by init, which is still null if init has
        // not run.
        if (ctx == null) {
            return new ImageConfig(appContext);
        }

        // FragmentActivity is a subclass of Activity, so it must be tested first to reach the
        // FragmentActivity constructor.
        if (ctx instanceof FragmentActivity) {
            return new ImageConfig((FragmentActivity) ctx);
        }

        if (ctx instanceof Activity) {
            return new ImageConfig((Activity) ctx);
        }

        return new ImageConfig(ctx);
    }

    public static ImageConfig with(Activity activity) {
        return new ImageConfig(activity);
    }

    public static ImageConfig with(FragmentActivity activity) {
        return new ImageConfig(activity);
    }

    public static ImageConfig with(Fragment fragment) {
        return new ImageConfig(fragment);
    }

    public static ImageConfig with(View view) {
        return new ImageConfig(view);
    }




    /**
     * 获取图片加载引擎
     */
    public static ImageEngine getEngine() {
        if (engine == null) {
            throw new NullPointerException("请先初始化");
        }
        return engine;
    }

    /**
     * 全局低内存通知引擎降级
     */
    public static void clearMemory(Context context) {
        if (isInitialized()) {
            getEngine().clearMemory(context);
        }
    }

    /**
     * 全局低内存通知引擎降级.
     */
    public static void trimMemory(Context context, int level) {
        if (isInitialized()) {
            getEngine().trimMemory(context, level);
        }
    }


    public static Bitmap createBitmap(int width,int height,Bitmap.Config config){
        return isInitialized()?getEngine().createBitmap(width,height,config):null;
    }

    static Context getAppContext() {
        return appContext;
    }
}
