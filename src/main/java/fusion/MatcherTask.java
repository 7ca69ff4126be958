/*
 * Runnable that calls clearBuffer on the BadGpsFusion given at construction.
 */
package fusion;

public class MatcherTask implements Runnable {
    public final BadGpsFusion matcher;

    public MatcherTask(BadGpsFusion m) {
        this.matcher = m;
    }

    @Override
    public void run() {
        matcher.clearBuffer();
    }
}
