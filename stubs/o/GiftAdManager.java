// Stand-in for the ad network's gift ad: there is no ad network here, so it logs each request and
// shows no ad.
package o;

public class GiftAdManager {
    private static final GiftAdManager INSTANCE = new GiftAdManager();

    public static GiftAdManager getInstance() {
        return INSTANCE;
    }

    public void prepare(String placement) {
        Logger.logInfo("gift ad prepared: " + placement);
    }

    public void show(String placement, int colour, long delayMillis) {
        Logger.logInfo(String.format("gift ad requested: %s #%08X after %d ms", placement, colour, delayMillis));
    }
}
