/*
 * Static helpers that the activity tests share to play the system's part and read back what the
 * app did, all run on Robolectric's main looper.
 */
package com.fast.charge.pro.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * What the system does around the app in these tests: battery broadcasts, and what it sees
 * logged and started.
 */
public class Host {

    /**
     * Sends the sticky ACTION_BATTERY_CHANGED as the system does and delivers it.
     */
    public static void battery(int level, int plugged, int status) {
        // Sticky, so PowerState's registerReceiver(null, ...) and receivers registered later also
        // get this latest state; a scale of 100 makes level a percentage.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        // Delivers the broadcast now, not on a later loop turn.
        shadowOf(getMainLooper()).idle();
    }

    public static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Exact match on the message only, across every tag logged so far in the test.
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    public static Intent nextStarted() {
        // Removes and returns the oldest started intent not yet taken, or null when none is left,
        // so each call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
