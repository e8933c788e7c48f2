// Stand-in for the ad network's interstitial: there is no ad network here, so a loaded ad is only
// logged, and showing it reports it dismissed at once.
package o;

import android.content.Context;

public class InterstitialManager {
    private static final InterstitialManager INSTANCE = new InterstitialManager();
    private Callback callback;
    private boolean loaded;

    public interface Callback {
        void onAdDismissed(int status);
    }

    public static InterstitialManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void load() {
        Logger.logInfo("interstitial loaded");
        loaded = true;
    }

    public void show() {
        Logger.logInfo("interstitial show, loaded: " + loaded);
        if (loaded) {
            loaded = false;
            if (callback != null) {
                callback.onAdDismissed(0);
            }
        }
    }

    public void reset() {
        loaded = false;
    }
}
