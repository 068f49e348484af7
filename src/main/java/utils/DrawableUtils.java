package utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;

/** Drawables and progress for the bindings. */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** The drawable of a resource, vector drawables included. */
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return AppCompatResources.getDrawable(context, id);
    }

    public static Drawable drawableFor(Context context, @DrawableRes int id) {
        return getDrawable(context, id);
    }

    public static Drawable getDrawableFromResource(Context context, @DrawableRes int id) {
        return getDrawable(context, id);
    }

    /** Shows a download's progress (0-100) on a progress panel. */
    public static void setProgress(AIMHorizontalProgressPanel panel, int progress) {
        panel.setProgress(progress);
    }
}
