package o;

/**
 * Minutes per percent, for example 60 percent left to charge at 1.5 gives 90 minutes, and 9
 * percent at 6 lasts 54.
 */
public class TimeConstants {
    /**
     * About two and a half hours from empty to full.
     */
    public static final float CHARGE_MINUTES_PER_PERCENT = 1.5f;
    /**
     * About ten hours of use on a full battery.
     */
    public static final float DISCHARGE_MINUTES_PER_PERCENT = 6f;
}
