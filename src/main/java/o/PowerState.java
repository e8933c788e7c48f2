/*
 * One-shot check of whether the device is on external power, without keeping a receiver
 * registered.
 */
package o;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class PowerState {

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED: plugged when EXTRA_PLUGGED is not 0.
     */
    public static boolean isPlugged() {
        // A null receiver only returns the current sticky intent and registers nothing. The result
        // is null if no battery broadcast has been sent yet, and that reads as unplugged.
        Intent battery = AppContext.get().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
