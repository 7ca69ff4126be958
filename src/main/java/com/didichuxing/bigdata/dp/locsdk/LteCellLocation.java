/*
 * Carries an LTE area code and cell id as a CellLocation; -1 in both fields marks the invalid
 * state, which setStateInvalid sets and isEmpty checks.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.os.Bundle;
import android.telephony.CellLocation;

public class LteCellLocation extends CellLocation {
    public int lac;
    public long cid;

    public LteCellLocation(int lac, long cid) {
        this.lac = lac;
        this.cid = cid;
    }

    public int getLac() {
        return lac;
    }

    public long getCid() {
        return cid;
    }

    // CellLocation's hidden members, which the platform's class path shows

    public void fillInNotifierBundle(Bundle bundle) {
        // The bundle keys are "lac" and "cid", holding the current field values.
        bundle.putInt("lac", lac);
        bundle.putLong("cid", cid);
    }

    public boolean isEmpty() {
        // Both fields must be -1; a single -1 does not count as empty.
        return lac == -1 && cid == -1;
    }

    public void setStateInvalid() {
        lac = -1;
        cid = -1;
    }
}
