/*
 * Checks the ad requests and the rate dialog through the log lines and started intents that Host
 * reads back, since those log lines are the only way these tests observe ads.
 */
package com.fast.charge.pro.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.battery.saver.power.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import o.RateDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void homeAsksForItsAdsAndTheGiftAd() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner request is expected at the full screen width, so the expected line is built
        // from this device's widthPixels, for example home_entrance 1080x250 on a screen 1080
        // pixels wide.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertTrue(Host.logged("ad requested: home_entrance " + width + "x250"));
        assertTrue(Host.logged("ad requested: back_int"));
        activity.findViewById(R.id.fd).performClick();
        assertTrue(Host.logged("gift ad requested: gift_ad #FFFF5722 after 2000 ms"));
    }

    @Test
    public void rateDialogShowsOnceAndClosingItRelaunchesHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A fresh install has no rate_dialog flag, so the first setup must show a RateDialog.
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        // Pausing and resuming must not open a second dialog: the count of shown dialogs stays at
        // 1.
        controller.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        dialog.findViewById(R.id.dialog_cancel).performClick();
        // Idling runs the queued dismiss, which fires onDismiss and with it the interstitial show.
        shadowOf(getMainLooper()).idle();
        assertTrue(Host.logged("event usage_confirm status=0"));
        // With no interstitial loaded, the test expects the home screen to start again with
        // FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue(Host.logged("interstitial show, loaded: false"));
        Intent home = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
