package app.cache.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * A target that displays an {@link android.graphics.drawable.Drawable} in an
 * {@link android.widget.ImageView}.
 */
public class DrawableImageViewTarget extends ImageViewTarget<Drawable> {
    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }

    /**
     * Sets the given {@link android.graphics.drawable.Drawable}
     * on the view using {@link ImageView#setImageDrawable(
     * Drawable)}.
     */
    @Override
    public void setResource(Drawable resource) {
        // The cast throws ClassCastException for any resource that is not a Drawable, so this
        // target accepts only drawables.
        Drawable drawable = (Drawable) (resource);
        ((ImageView) (view)).setImageDrawable(drawable);
    }
}
