package app.cache.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.cache.target.e;

/**
 * A target that displays an {@link android.graphics.drawable.Drawable} in an
 * {@link android.widget.ImageView}.
 */
public class DrawableImageViewTarget extends e {
    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }

    /**
     * Sets the given {@link android.graphics.drawable.Drawable}
     * on the view using {@link ImageView#setImageDrawable(
     * Drawable)}.
     */
    @Override
    public void i(Object resource) {
        // The cast throws ClassCastException for any resource that is not a Drawable, so this
        // target accepts only drawables.
        Drawable drawable = (Drawable) (resource);
        ((ImageView) (c_4)).setImageDrawable(drawable);
    }
}
