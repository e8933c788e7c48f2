/*
 * Blocking GET helper. get does the network work on whatever thread calls it, so it has to run off
 * the main thread. It then posts the code and body to the main looper, so the callback may touch
 * views.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    public interface Callback {
        void onResult(int responseCode, String response);
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the GET on the calling thread and hands the result to the callback on the main thread.
     * A request that fails answers responseCode 0 and no body.
     */
    public void get(String url, final Callback callback) {
        // 0 and null remain the answer whenever any step below throws.
        int code = 0;
        String body = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // For an HTTP error status, HttpURLConnection's getInputStream throws, so such replies
            // also reach the callback as code 0 with no body.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // Read only after the whole body has arrived, so a nonzero code always comes with
                // a complete body.
                code = connection.getResponseCode();
                // Decoded as UTF-8 whatever charset the server declares.
                body = out.toString("UTF-8");
            } finally {
                // Runs even when reading fails, so the connection is released either way.
                connection.disconnect();
            }
        } catch (IOException e) {
            Logger.logDebug(e);
        }
        // Copied into finals because the anonymous Runnable can only capture effectively final
        // locals.
        final int responseCode = code;
        final String response = body;
        // Posted even when get itself runs on the main thread, so the callback always runs on a
        // later loop turn and never inside get.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(responseCode, response);
            }
        });
    }
}
