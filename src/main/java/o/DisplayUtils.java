/*
 * Pixel helpers that read the application's resources through AppContext, so they only work after
 * MyApp has set it.
 */
package o;

import android.content.res.Resources;

public class DisplayUtils {

    public static int screenWidth() {
        return AppContext.get().getResources().getDisplayMetrics().widthPixels;
    }

    public static int statusBarHeight() {
        Resources resources = AppContext.get().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, so this gives 0 instead
        // of failing a lookup.
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    public static int dp(int dp) {
        // Rounds to the nearest pixel: dp(10) at density 2.625 gives 26.25, which rounds to 26.
        return Math.round(dp * AppContext.get().getResources().getDisplayMetrics().density);
    }
}
