package com.didichuxing.bigdata.dp.locsdk;

import android.telephony.CellLocation;

/**
 * cid is a long, so values beyond the int range fit.
 */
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
}
