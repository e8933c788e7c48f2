package o;

/**
 * Starts a new, unpooled thread per call; nothing limits how many run at once.
 */
public class ThreadUtils {

    public static void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }
}
