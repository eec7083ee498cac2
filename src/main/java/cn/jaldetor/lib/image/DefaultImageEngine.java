/*
 * Implements ImageEngine on Glide. build turns an ImageConfig into a Glide RequestBuilder by
 * choosing the lifecycle owner, the Bitmap or Drawable type, the source model, the request
 * options, a thumbnail and a listener. load runs that builder asynchronously, either as a preload
 * or into one target, and loadSync runs it blocking. options gathers placeholders, caching, the
 * size override, animation and bitmap transformations, and the constructor's default size applies
 * only when the config sets no override. clearMemory, trimMemory and createBitmap pass through to
 * the Glide singleton.
 */
package cn.jaldetor.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.jaldetor.lib.image.a.StrategyTransformation;
import cn.jaldetor.lib.image.config.ImageConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于Glide的图片加载引擎
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DefaultImageEngine implements ImageEngine {

    /**
     * Used as the override size of requests that set none; 0 leaves the size to Glide.
     */
    private final int defaultWidth;
    // Paired with defaultWidth: the default override is used only when both values are positive.
    private final int defaultHeight;

    public DefaultImageEngine() {
        // With no default size, requests that set no override keep Glide's own sizing.
        this(0f, 0f);
    }

    public DefaultImageEngine(float defaultWidth, float defaultHeight) {
        // The cast truncates toward zero, so 99.9f becomes 99 and any value below 1 becomes 0,
        // which turns the default off.
        this.defaultWidth = (int) defaultWidth;
        this.defaultHeight = (int) defaultHeight;
    }

    @Override
    public void load(ImageConfig config) {
        RequestBuilder builder = build(config);
        // A fixed-size config is only preloaded into Glide's caches and never shown, even when a
        // view or target is also set.
        if (config.isFixedSize()) {
            // A preload without a positive size keeps the original size.
            if (config.getPreloadWidth() > 0 && config.getPreloadHeight() > 0) {
                builder.preload(config.getPreloadWidth(), config.getPreloadHeight());
            } else {
                builder.preload();
            }
        } else if (config.getImageView() != null) {
            // An ImageView comes before the simple target and the view target; with none of the
            // three, the request is built but never started.
            builder.into(config.getImageView());
        } else if (config.getSimpleTarget() != null) {
            builder.into(config.getSimpleTarget().createTarget(config));
        } else if (config.getViewTarget() != null) {
            builder.into(config.getViewTarget().createTarget());
        }
    }

    @Override
    public <T> T loadSync(ImageConfig config) {
        // A missing or non-positive load size falls back to SIZE_ORIGINAL; for example, width 0
        // and height 200 submit SIZE_ORIGINAL x 200.
        int width = config.getLoadWidth() > 0 ? config.getLoadWidth() : Target.SIZE_ORIGINAL;
        int height = config.getLoadHeight() > 0 ? config.getLoadHeight() : Target.SIZE_ORIGINAL;
        RequestBuilder builder = build(config);
        try {
            // get() waits for the load to finish, and the cast to T is unchecked, so asking for
            // the wrong type fails at the caller's assignment, not here.
            return (T) builder.submit(width, height).get();
        } catch (Exception e) {
            // Any failure, including an interruption or a failed load, comes back as null instead
            // of an exception.
            return null;
        }
    }

    @Override
    public <T> T build(ImageConfig config) {
        RequestManager manager = requestManager(config);
        // This choice also fixes the resource type that loadSync returns: a Bitmap, or otherwise a
        // Drawable.
        RequestBuilder builder = config.isAsBitmap() ? manager.asBitmap() : manager.asDrawable();
        builder = builder.load(model(config)).apply(options(config));
        // Only multipliers below 1 add a thumbnail; 0.25 loads a quarter-size version first, and 1
        // or more skips it.
        if (config.getThumbnailMultiplier() < 1f) {
            builder = builder.thumbnail(config.getThumbnailMultiplier());
        }
        if (config.getRequestListener() != null) {
            // The adapter hides Glide's target and data source from the library's listener.
            builder = builder.listener(new ListenerAdapter(config.getRequestListener()));
        }
        return (T) builder;
    }

    private RequestOptions options(ImageConfig config) {
        // Resource ids are applied first, and Priority is mapped by constant name, so each config
        // priority name must exist in Glide's Priority or valueOf throws IllegalArgumentException.
        RequestOptions options = new RequestOptions()
                .placeholder(config.getPlaceholderResId())
                .error(config.getErrorResId())
                .fallback(config.getFallbackResId())
                .priority(Priority.valueOf(config.getPriority().name()))
                .skipMemoryCache(config.isSkipMemoryCache())
                .onlyRetrieveFromCache(config.isOnlyRetrieveFromCache());
        // A drawable given beside a resource id wins, as Glide prefers drawables.
        if (config.getPlaceholderDrawable() != null) {
            options = options.placeholder(config.getPlaceholderDrawable());
        }
        if (config.getErrorDrawable() != null) {
            options = options.error(config.getErrorDrawable());
        }
        if (config.getFallbackDrawable() != null) {
            options = options.fallback(config.getFallbackDrawable());
        }
        if (config.getDiskCacheStrategy() != null) {
            // Without a strategy from the config, Glide's default disk cache strategy stays in
            // place.
            options = options.diskCacheStrategy(config.getDiskCacheStrategy());
        }
        // -1 means unset, and both sides must be set for the config's override; for example, 300 x
        // -1 falls through to the default size.
        if (config.getOverrideWidth() != -1 && config.getOverrideHeight() != -1) {
            options = options.override(config.getOverrideWidth(), config.getOverrideHeight());
        } else if (defaultWidth > 0 && defaultHeight > 0) {
            options = options.override(defaultWidth, defaultHeight);
        }
        if (config.isNoAnimation()) {
            // dontAnimate turns off Glide's animations for this request.
            options = options.dontAnimate();
        }
        List<Transformation<Bitmap>> transformations = transformations(config);
        if (!transformations.isEmpty()) {
            // All transformations go into one transform call, which applies them as one combined
            // transformation in list order.
            options = options.transform(transformations.toArray(new Transformation[0]));
        }
        return options;
    }

    @Override
    public void clearMemory(Context context) {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory();
    }

    @Override
    public void trimMemory(Context context, int level) {
        // level is the ComponentCallbacks2 trim level, passed on unchanged.
        Glide.get(context).trimMemory(level);
    }

    /**
     * Takes a bitmap from Glide's pool, which makes a new one when none of that size is free.
     */
    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        // Uses ImageLoader's application context, so the pool is the app-wide Glide one whatever
        // the caller is.
        return Glide.get(ImageLoader.getAppContext()).getBitmapPool().get(width, height, config);
    }

    /**
     * The narrowest owner wins, so the request follows that owner's lifecycle.
     */
    private RequestManager requestManager(ImageConfig config) {
        if (config.getSupportFragment() != null) {
            return Glide.with(config.getSupportFragment());
        } else if (config.getFragment() != null) {
            return Glide.with(config.getFragment());
        } else if (config.getFragmentActivity() != null) {
            return Glide.with(config.getFragmentActivity());
        } else if (config.getActivity() != null) {
            return Glide.with(config.getActivity());
        } else if (config.getView() != null) {
            return Glide.with(config.getView());
        }
        // This is the fallback when none of the five owners is set: the request follows the given
        // context.
        return Glide.with(config.getContext());
    }

    /**
     * The first source set wins; with none, the url is loaded, and an empty one shows the error
     * image.
     */
    @Nullable
    private Object model(ImageConfig config) {
        if (config.getModel() != null) {
            return config.getModel();
        } else if (!TextUtils.isEmpty(config.getUrl())) {
            return config.getUrl();
        } else if (config.getFile() != null) {
            return config.getFile();
        } else if (config.getResourceId() != -1) {
            // -1 means that no resource id is set.
            return config.getResourceId();
        } else if (config.getBitmap() != null) {
            return config.getBitmap();
        } else if (config.getDrawable() != null) {
            return config.getDrawable();
        } else if (config.getUri() != null) {
            return config.getUri();
        } else if (config.getRemoteUrl() != null) {
            return config.getRemoteUrl();
        } else if (config.getBytes() != null) {
            return config.getBytes();
        }
        // Reached only when no source is set, so the url returned here is null or empty.
        return config.getUrl();
    }

    /**
     * Applied in this order: crop, then circle or rounded corners, then the custom strategy.
     */
    private List<Transformation<Bitmap>> transformations(ImageConfig config) {
        List<Transformation<Bitmap>> list = new ArrayList<>();
        // Either the flag or a CENTER_CROP scale type adds the crop, and it is added once even
        // when both are set.
        if (config.isCenterCropEnabled() || config.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            list.add(new CenterCrop());
        }
        // Circle crop wins over rounded corners, and a radius of 0 or less adds no corners.
        if (config.isCircleCrop()) {
            list.add(new CircleCrop());
        } else if (config.isRoundedCorners() && config.getRadius() > 0) {
            list.add(new RoundedCorners(config.getRadius()));
        }
        if (config.getTransformation() != null) {
            // The custom transformation is wrapped and added last.
            list.add(new StrategyTransformation(config.getTransformation()));
        }
        return list;
    }

    // Bridges Glide's listener to the library's listener; each return value goes back to Glide
    // unchanged, so true stops Glide from updating the target itself.
    private static class ListenerAdapter implements RequestListener<Object> {

        private final cn.jaldetor.lib.image.b.RequestListener listener;

        ListenerAdapter(cn.jaldetor.lib.image.b.RequestListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
            // Failures reach onException with the GlideException, which may be null.
            return listener.onException(e, model, isFirstResource);
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
            return listener.onResourceReady(resource, model, isFirstResource);
        }
    }
}
