package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.os.Bundle;
import android.telephony.CellLocation;

/**
 * A 5G (NR) cell: its tracking area code and cell identity, as LteCellLocation is for LTE.
 */
public class NRCellLocation extends CellLocation {
    public int tac;
    public long nci;

    public NRCellLocation(int tac, long nci) {
        this.tac = tac;
        this.nci = nci;
    }

    public void fillInNotifierBundle(Bundle bundle) {
        bundle.putInt("tac", tac);
        bundle.putLong("nci", nci);
    }

    public boolean isEmpty() {
        return tac == -1 && nci == -1;
    }

    public void setStateInvalid() {
        tac = -1;
        nci = -1;
    }
}
