/*
 * Holds the application context statically so code without a Context can reach resources and
 * preferences; get returns null until MyApp calls set.
 */
package o;

import android.content.Context;

public class AppContext {
    private static Context context;

    public static void set(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
