/*
 * Fixes ViewRequestTarget's resource type to Drawable, so subclasses choose only the view type and
 * receive Drawables.
 */
package cn.jaldetor.lib.image.c;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Drawable复写方法上下文
 */
public abstract class DrawableViewTarget<T extends View> extends ViewRequestTarget<T, Drawable> {

    public DrawableViewTarget(@NonNull T view) {
        super(view);
    }
}
