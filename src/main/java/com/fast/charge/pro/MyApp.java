/*
 * Application start-up: records the application context for the static helpers in package o, then
 * starts battery tracking; logEvent turns analytics events into info log lines.
 */
package com.fast.charge.pro;

import android.app.Application;

import o.AppContext;
import o.BatteryStateManager;
import o.Logger;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because DisplayUtils, PowerState and RateDialog read AppContext.get(), which
        // returns null until this line runs.
        AppContext.set(this);
        BatteryStateManager.getInstance().start(this);
    }

    /**
     * There is no analytics service, so each event is written to the log with its key and value.
     */
    public static void logEvent(String event, String key, Long value) {
        // With event usage_confirm, key status and value 0 this logs "event usage_confirm
        // status=0"; a null key drops the pair, and a null value prints as null.
        Logger.logInfo("event " + event + (key == null ? "" : " " + key + "=" + value));
    }
}
