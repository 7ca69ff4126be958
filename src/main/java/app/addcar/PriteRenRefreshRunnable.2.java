package app.addcar;

import com.didichuxing.didiam.bizcarcenter.PriteRenActivity;

/**
 * Runnable wrapper that refreshes the car view of the given car center activity.
 */
public class PriteRenRefreshRunnable implements Runnable {

    public final PriteRenActivity activity;

    public PriteRenRefreshRunnable(PriteRenActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        PriteRenActivity.refreshCarView(activity);
    }
}
