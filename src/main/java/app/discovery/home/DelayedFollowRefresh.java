/*
 * Deferred task that clears the care-updated flag on the discovery fragment, reached through the
 * page listener it holds.
 */
package app.discovery.home;

public class DelayedFollowRefresh implements Runnable {

    public final TabPageChangeListener pageListener;

    public DelayedFollowRefresh(TabPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void run() {
        pageListener.fragment.setCareUpdated(false);
    }
}
