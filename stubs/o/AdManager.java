// Stand-in for the ad network's ad manager: there is no ad network here, so it logs each request
// and shows no ad.
package o;

import android.app.Activity;
import android.content.Context;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void show(Activity activity, Request request, Object listener) {
        Logger.logInfo("ad requested: " + request.placement
                + (request.width > 0 ? " " + request.width + "x" + request.height : ""));
    }

    public static class Request {
        private final String placement;
        private final int width, height;

        private Request(Builder builder) {
            placement = builder.placement;
            width = builder.width;
            height = builder.height;
        }

        public static class Builder {
            private final String placement;
            private int width, height;

            public Builder(Context context, String placement) {
                this.placement = placement;
            }

            public Builder setSize(int width, int height) {
                this.width = width;
                this.height = height;
                return this;
            }

            public Request build() {
                return new Request(this);
            }
        }
    }
}
