/* Stand-in for the Hummer engine's custom performance figure (outside code by this product's
 * maker): a key, its label, its unit and a value. */
package com.didi.hummer.adapter.tracker;

public class PerfCustomInfo {

    public final String key;
    public final String label;
    public final String unit;
    public final Object value;

    public PerfCustomInfo(String key, String label, String unit, Object value) {
        this.key = key;
        this.label = label;
        this.unit = unit;
        this.value = value;
    }
}
