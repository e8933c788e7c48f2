/*
 * Checks the update check started by tapping ge, end to end, against a local UpdateServer fed a
 * properties file of package=version lines. The app's request runs on another thread and its
 * answer is posted to the main looper, so each test polls. It idles the looper, looks for the
 * result and sleeps 10 ms, up to 500 times, about 5 s. The proxy system properties send the app's
 * HTTP traffic to the local port whatever host it names.
 */
package com.fast.charge.pro.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.battery.saver.power.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;

import o.UpdateDialog;
import updateserver.UpdateServer;

/**
 * The app reaches the update server stand-in through the JVM's proxy settings; the app's version
 * code is 1.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // Stopping the server and clearing the proxy lets the next check or the next test start
        // clean.
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        // Version 2 for this package is newer than the app's 1, so an UpdateDialog is expected.
        Activity activity = checkUpdate("com.battery.saver.power=2");
        Dialog dialog = null;
        // The wait ends only on an UpdateDialog, so a RateDialog shown earlier does not end it.
        for (int i = 0; i < 500 && !(dialog instanceof UpdateDialog); i++) {
            shadowOf(getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(10);
        }
        // If no UpdateDialog appeared within about 5 s, dialog is null here and the test fails.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.battery.saver.power", Host.nextStarted().getDataString());
    }

    @Test
    public void otherAnswersShowAMessage() throws Exception {
        // Equal versions, 1 against 1.
        assertEquals("You already have the newest version", snackbar(checkUpdate("com.battery.saver.power=1")));
        // Stops this server and resets the proxy before the next checkUpdate starts another one.
        tearDown();
        // A file with no line for this package.
        assertEquals("Update check failed, please try again later", snackbar(checkUpdate("other.app=5")));
        tearDown();
        // No server listens, so the request fails and HttpClient reports code 0.
        assertEquals("Update check failed, please try again later", snackbar(checkUpdate(null)));
    }

    /**
     * Starts the stand-in with the given versions file (none for null) and taps the update item.
     */
    private Activity checkUpdate(String versions) throws IOException {
        int port;
        if (versions == null) {
            // Port 0 asks the system for a free port; closing the socket leaves nothing listening
            // there, so connections are refused.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        } else {
            // The temp file is deleted when the JVM exits.
            File file = File.createTempFile("versions", ".properties");
            file.deleteOnExit();
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(versions);
            }
            // Port 0 again binds a free port, which is read back on the next line.
            server = UpdateServer.start(0, file.getPath());
            port = server.getAddress().getPort();
        }
        // Set before the activity starts, so the request made when ge is tapped goes through them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ge).performClick();
        return activity;
    }

    private static String snackbar(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            // snackbar_text exists only once a snackbar is shown; after about 5 s without one,
            // this returns null.
            TextView text = activity.findViewById(R.id.snackbar_text);
            if (text != null) {
                return text.getText().toString();
            }
            Thread.sleep(10);
        }
        return null;
    }
}
