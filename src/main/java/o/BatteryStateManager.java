/*
 * One receiver instance, started once from MyApp, keeps the latest EXTRA_STATUS in memory and
 * writes a timestamp to the battery_state preferences on every broadcast that reports the device
 * plugged in. Callers read getStatus and getLastChargeTime. start must run first, because
 * preferences is null until then.
 */
package o;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;

/**
 * Follows the battery broadcasts from app start: the latest status, and when the device was last
 * seen charging, kept in SharedPreferences so it outlives the process.
 */
public class BatteryStateManager extends BroadcastReceiver {
    private static final String LAST_CHARGE_TIME = "last_charge_time";
    private static final BatteryStateManager INSTANCE = new BatteryStateManager();
    private SharedPreferences preferences;
    private int status = BatteryManager.BATTERY_STATUS_UNKNOWN;

    public static BatteryStateManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        // Assigned before registering, so onReceive, which the sticky broadcast can trigger right
        // after registration, always finds preferences set.
        preferences = context.getSharedPreferences("battery_state", Context.MODE_PRIVATE);
        // Registered on the context passed in, which is the Application from MyApp, and never
        // unregistered, so it keeps listening for the whole process.
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // Any nonzero EXTRA_PLUGGED counts, and each plugged broadcast overwrites the stamp. The
        // value is therefore the latest broadcast seen while plugged, not the moment of plugging
        // in: broadcasts at minute 0 and minute 20 while plugged, then unplugging at minute 30,
        // leave minute 20.
        if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
            preferences.edit().putLong(LAST_CHARGE_TIME, System.currentTimeMillis()).apply();
        }
    }

    /**
     * BatteryManager's EXTRA_STATUS: 2 charging, 3 discharging, 5 full.
     */
    public int getStatus() {
        return status;
    }

    public long getLastChargeTime() {
        // 0 means no plugged broadcast has been recorded yet in this install.
        return preferences.getLong(LAST_CHARGE_TIME, 0);
    }
}
