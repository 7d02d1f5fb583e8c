package app.util;

/**
 * Guards against repeated taps: a call within MIN_INTERVAL of the last accepted one is rapid.
 */
public class RapidCallChecker {
    private static final long MIN_INTERVAL = 1000;
    private static long lastCallTime;

    public static synchronized boolean isRapidCall() {
        long now = System.currentTimeMillis();
        if (now - lastCallTime < MIN_INTERVAL) {
            return true;
        }
        lastCallTime = now;
        return false;
    }
}
