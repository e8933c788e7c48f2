/*
 * A launcher rather than a check, run under Robolectric. It fakes the system battery broadcast,
 * brings MainActivity to resumed and lets queued main-thread work finish. It then prints the
 * visible view tree and draws the window to a PNG. Everything is printed to standard out, so the
 * tree can be read from the Maven run.
 */
package com.fast.charge.pro;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fast.charge.pro.activity.Host;
import com.fast.charge.pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the host would: sends the sticky battery broadcast the system sends (level of
 * 100, plugged and status from -Dlevel, -Dplugged, -Dstatus; status defaults to 3 unplugged and
 * 2 plugged), starts MainActivity under MyApp, prints the visible views with their ids and texts
 * and saves a screenshot to target/start.png.
 * Run: mvn -q test -Dtest=StartApp -Dlevel=40 -Dplugged=0
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        int plugged = Integer.getInteger("plugged", 0);
        // Status is the third argument; when it is not given it follows the plug state, so
        // -Dplugged=1 alone sends status 2.
        Host.battery(Integer.getInteger("level", 40), plugged, Integer.getInteger("status", plugged == 0 ? 3 : 2));
        // setup runs create, start, post-create and resume and makes the window visible, so the
        // views are laid out before they are drawn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work that setup left queued, such as HttpClient callbacks and dialog
        // dismissals.
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Uses the decor view's laid-out size; the NATIVE graphics mode is what makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if the target folder does not exist, the
        // stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static void print(View view, String indent) {
        // INVISIBLE and GONE views are both skipped, together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view with id fk prints as " fk"; a view without an id adds nothing.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        // A TextView reading Time left at depth one prints as two spaces, then TextView, its id
        // and "Time left".
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
