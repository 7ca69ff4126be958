/*
 * Serializable pair of strings, a peripheral identifier and free-form extras. Both are reachable
 * as public fields or through getters and setters that do no checks.
 */
package com.didi.dble.model;

import java.io.Serializable;

public class BLEInfo implements Serializable {

    public String getExtras() {
        return extras;
    }

    public String getPeripheralId() {
        return peripheralId;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setPeripheralId(String peripheralId) {
        this.peripheralId = peripheralId;
    }

    public String extras;

    public String peripheralId;
}
