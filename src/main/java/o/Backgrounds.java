/*
 * Makes single-colour drawables in fixed opaque colours; every call builds a new ColorDrawable, so
 * no two views ever share one.
 */
package o;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class Backgrounds {

    public static Drawable headerBackground() {
        return new ColorDrawable(0xFF2E7D32);
    }

    public static Drawable bannerBackground() {
        return new ColorDrawable(0xFF388E3C);
    }
}
