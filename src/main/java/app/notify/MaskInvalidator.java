/*
 * Runnable that calls invalidate on the mask; it must run on the UI thread, so it is meant to be
 * posted there.
 */
package app.notify;

import com.didichuxing.diface.biz.bioassay.RoundMask;

public class MaskInvalidator implements Runnable {
    public final RoundMask mRoundedMask;

    public MaskInvalidator(RoundMask mRoundedMask) {
        this.mRoundedMask = mRoundedMask;
    }

    @Override
    public void run() {
        mRoundedMask.invalidate();
    }
}
