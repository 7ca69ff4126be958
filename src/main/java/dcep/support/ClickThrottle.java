/*
 * Keeps one shared static timestamp: isRapidClick returns true within 500 ms of the previous call,
 * and every call, rapid or not, resets it.
 */
package dcep.support;

public class ClickThrottle {
    public static final long THROTTLE_MS = 500;

    public static long lastClickTime;

    /**
     * 屏蔽快速点击
     */
    public static boolean isRapidClick() {
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        lastClickTime = now;
        return interval <= THROTTLE_MS;
    }
}
