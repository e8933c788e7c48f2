/*
 * Drives the home screen with fake battery broadcasts and checks the texts, images and step
 * indicators it shows while discharging, charging and full. It also checks that its animations
 * stop with the lifecycle. Each Host.battery call is delivered at once, so assertions right after
 * it see the updated screen. The expected minutes match TimeConstants: level × 6 when discharging,
 * and (100 − level) × 1.5 when charging.
 */
package com.fast.charge.pro.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.battery.saver.power.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BatteryDisplayTest {

    @Test
    public void dischargingShowsTimeLeftAndLevelQuarter() {
        // Level 9, unplugged, status 3: 9 × 6 = 54 minutes, expected as "00" and "54". With no
        // charge ever recorded, the last-charge line reads more than 5 minutes ago.
        Host.battery(9, 0, 3);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTexts(activity, R.id.fg, "Time left", R.id.fk, "9", R.id.fl, "00", R.id.fm, "54");
        assertImage(activity, R.id.ff, R.drawable.h1);
        assertTexts(activity, R.id.fj, "Last charged more than 5 minutes ago");
        assertEquals(View.GONE, activity.findViewById(R.id.fn).getVisibility());

        Host.battery(47, 1, 2);
        // A plugged broadcast followed by an unplugged one: BatteryStateManager stamps the plugged
        // one, so the screen is expected to say Just charged.
        Host.battery(47, 0, 3);
        // 47 × 6 = 282 minutes, which is 4 and 42; this time the first value is expected as "4",
        // with no leading zero.
        assertTexts(activity, R.id.fk, "47", R.id.fl, "4", R.id.fm, "42", R.id.fj, "Just charged");
        assertImage(activity, R.id.ff, R.drawable.gz);
    }

    @Test
    public void chargingShowsTimeToFullAndStepsByLevel() {
        // Level 40 and plugged: (100 − 40) × 1.5 = 90 minutes, expected as "01" and "30", with fi
        // expected GONE.
        Host.battery(40, 1, 2);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.fi).getVisibility());
        assertTexts(activity, R.id.fg, "Charging", R.id.fp, "01", R.id.fq, "30");
        assertImage(activity, R.id.ff, R.drawable.kd);
        assertSteps(activity, R.drawable.k4, R.drawable.jn, R.drawable.k7, R.id.ft);

        // Still plugged but with status 3, the charging values are still expected: (100 − 90) ×
        // 1.5 = 15 minutes, and the visible spinner moves to fw.
        Host.battery(90, 1, 3);
        assertTexts(activity, R.id.fp, "00", R.id.fq, "15");
        assertImage(activity, R.id.ff, R.drawable.kf);
        assertSteps(activity, R.drawable.k3, R.drawable.jm, R.drawable.k7, R.id.fw);

        // At 100 nothing is left to charge, so both values are "00" and the spinner moves to fz.
        Host.battery(100, 1, 5);
        assertTexts(activity, R.id.fp, "00", R.id.fq, "00");
        assertImage(activity, R.id.ff, R.drawable.kh);
        assertSteps(activity, R.drawable.k3, R.drawable.jm, R.drawable.k6, R.id.fz);
    }

    @Test
    public void resumeShowsStatusIconPulsesUntilPauseAndSpinsUntilDestroy() {
        // With the choreographer paused, animation frames advance only when the test moves the
        // main looper's clock, so idleFor decides how far they run.
        ShadowChoreographer.setPaused(true);
        // Status 4 while plugged is expected to show drawable i9.
        Host.battery(60, 1, 4);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertImage(controller.get(), R.id.ff, R.drawable.i9);
        View pulse = controller.get().findViewById(R.id.fh);
        // Two 300 ms steps while resumed must change fh's scale.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        float scale = pulse.getScaleX();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotEquals(scale, pulse.getScaleX(), 0.001f);
        // After pause the scale must stay where it was over another 300 ms.
        controller.pause();
        scale = pulse.getScaleX();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(scale, pulse.getScaleX(), 0.001f);
        View spinner = controller.get().findViewById(R.id.ft);
        // ft's rotation is expected to freeze once the activity is stopped and destroyed.
        controller.stop().destroy();
        float rotation = spinner.getRotation();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(rotation, spinner.getRotation(), 0.001f);
    }

    private static void assertTexts(Activity activity, Object... idsAndTexts) {
        // Arguments alternate id and expected text; an odd count throws
        // ArrayIndexOutOfBoundsException at the last id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            assertEquals(idsAndTexts[i + 1], ((TextView) activity.findViewById((Integer) idsAndTexts[i])).getText().toString());
        }
    }

    private static void assertImage(Activity activity, int id, int drawable) {
        // Compares the resource id the drawable was inflated from, as Robolectric's drawable
        // shadow records it, rather than the drawable object.
        assertEquals(drawable, shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    /**
     * The first step and its connector are always done; the middle ones and the last step vary.
     */
    private static void assertSteps(Activity activity, int third, int fourth, int fifth, int spinner) {
        // Five images are checked in this order; only the last three expectations come from the
        // caller.
        int[] ids = {R.id.fs, R.id.fu, R.id.fv, R.id.fx, R.id.fy};
        int[] drawables = {R.drawable.k5, R.drawable.jm, third, fourth, fifth};
        for (int i = 0; i < ids.length; i++) {
            assertImage(activity, ids[i], drawables[i]);
        }
        // Of ft, fw and fz, only the one passed as spinner may be VISIBLE; the other two must be
        // GONE.
        for (int id : new int[]{R.id.ft, R.id.fw, R.id.fz}) {
            assertEquals(id == spinner ? View.VISIBLE : View.GONE, activity.findViewById(id).getVisibility());
        }
    }
}
