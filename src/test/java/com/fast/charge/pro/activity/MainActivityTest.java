/*
 * Exercises the home screen as a user would: its look on start, each button's target screen and
 * log event, the drawer, sharing and rating. Started screens are read in order from
 * Host.nextStarted, so each click is followed by exactly one check that takes its intent.
 * MainActivity.BatteryReceiver is found among the app's registered receivers to show it lives only
 * between create and destroy.
 */
package com.fast.charge.pro.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.battery.saver.power.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenOpensAndFollowsTheBattery() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // d6 and g7 are expected to have backgrounds set.
        assertNotNull(activity.findViewById(R.id.d6).getBackground());
        assertNotNull(activity.findViewById(R.id.g7).getBackground());
        Resources resources = activity.getResources();
        // Read the same way DisplayUtils.statusBarHeight reads it; the check that it is above 0
        // keeps the margin check below meaningful.
        int statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(statusBarHeight > 0);
        // Because ColorBarActivity makes the status bar translucent, fb is expected to sit below
        // the bar with exactly this top margin.
        assertEquals(statusBarHeight, ((RelativeLayout.LayoutParams) activity.findViewById(R.id.fb).getLayoutParams()).topMargin);
        assertTrue(Host.logged("event home_page_show"));
        assertTrue(batteryReceiverRegistered());
        // BatteryStateManager stays registered after destroy, but it is not a BatteryReceiver, so
        // it does not count here.
        controller.pause().stop().destroy();
        assertFalse(batteryReceiverRegistered());
    }

    @Test
    public void buttonsStartTheirScreens() {
        // Plugged, so the intent for CleanActivity is expected to carry isPlugged true.
        Host.battery(50, 1, 2);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.fe).performClick();
        // opens also builds the target screen from that intent, so a screen that crashes on start
        // fails the test.
        Intent clean = opens(CleanActivity.class);
        assertTrue(clean.getBooleanExtra("isPlugged", false));
        assertTrue(Host.logged("event home_button_click"));
        activity.findViewById(R.id.g3).performClick();
        opens(BatteryInformationActivity.class);
        assertTrue(Host.logged("event home_info_click"));
        activity.findViewById(R.id.g4).performClick();
        opens(PowerSettingActivity.class);
        assertTrue(Host.logged("event home_power_click"));
        activity.findViewById(R.id.g5).performClick();
        opens(FastChargeModeActivity.class);
        assertTrue(Host.logged("event mode_button_click status=0"));
        activity.findViewById(R.id.g9).performClick();
        opens(AdvanceSettingActivity.class);
        activity.findViewById(R.id.ga).performClick();
        opens(FeedBackActivity.class);
        activity.findViewById(R.id.gf).performClick();
        opens(TermsActivity.class);
    }

    @Test
    public void menuButtonOpensAndClosesTheDrawer() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.fb);
        // The first click on fc is expected to open the drawer and the second to close it, each
        // only after settle has pumped frames.
        activity.findViewById(R.id.fc).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        long now = SystemClock.uptimeMillis();
        // While the drawer is open, a touch on g6 must be consumed, which is when
        // dispatchTouchEvent returns true.
        assertTrue(activity.findViewById(R.id.g6).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        activity.findViewById(R.id.fc).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void shareOffersTheAppNameAndStoreLink() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking g_ must start a chooser wrapping a plain-text ACTION_SEND whose text holds the
        // app name and a store URL with the package name.
        activity.findViewById(R.id.g_).performClick();
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Checkout Charge Watch, the free app for save your battery with Charge Watch."
                        + " https://play.google.com/store/apps/details?id=com.battery.saver.power",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreOrElseItsWebPage() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without activity checking, Robolectric records any startActivity, so the market: URI is
        // recorded as it is.
        activity.findViewById(R.id.gb).performClick();
        assertEquals("market://details?id=com.battery.saver.power", Host.nextStarted().getDataString());

        String web = "http://play.google.com/store/apps/details?id=com.battery.saver.power";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // From here on, startActivity throws ActivityNotFoundException for intents nothing
        // resolves. Only the web URL has a resolver, so the screen must fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.gb).performClick();
        assertEquals(web, Host.nextStarted().getDataString());
    }

    private static Intent opens(Class<? extends Activity> screen) {
        Intent intent = Host.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(screen, intent).setup().get());
        return intent;
    }

    private static boolean batteryReceiverRegistered() {
        // Lists every receiver matching the action, BatteryStateManager included; only the
        // MainActivity.BatteryReceiver type counts.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED))) {
            if (receiver instanceof MainActivity.BatteryReceiver) {
                return true;
            }
        }
        return false;
    }

    /**
     * DrawerLayout slides only while it is drawn, so frames are pumped by hand.
     */
    private static void settle(DrawerLayout drawer) {
        // 100 frames of 16 ms give the slide 1.6 s of clock time to finish.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll moves DrawerLayout's slide one step; with no draw pass, nothing else
            // calls it.
            drawer.computeScroll();
        }
    }
}
