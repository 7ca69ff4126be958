package app.addcar;

import com.didichuxing.didiam.bizcarcenter.PriteRenActivity;

public class PriteRenReloadRunnable implements Runnable {

    public final PriteRenActivity activity;

    public PriteRenReloadRunnable(PriteRenActivity activity) {
        this.activity = activity;
    }

    /**
     * Same effect as PriteRenRefreshRunnable: refreshes the activity's car view.
     */
    @Override public void run() {
        PriteRenActivity.callRefreshCarView(activity);
    }
}
