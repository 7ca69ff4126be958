/*
 * Runnable that writes a time, given in milliseconds when it is built, into the bioassay
 * activity's countdown view as whole seconds.
 */
package app.belvinex.listener;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;

public class CountdownTicker implements Runnable {
    public final DiFaceFppBioassayActivity activity;
    public final long millis;

    public CountdownTicker(DiFaceFppBioassayActivity activity, long millis) {
        this.activity = activity;
        this.millis = millis;
    }

    @Override
    public void run() {
        // Integer division truncates: 4999 ms shows "4", and any value under 1000 shows "0".
        DiFaceFppBioassayActivity.getCountdownView(activity).setText(millis / 1000 + "");
    }
}
