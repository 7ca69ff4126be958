package com.didichuxing.bigdata.dp.locsdk;

/** How often a listener wants positions (nothing in the build asks for other than the normal rate). */
public class DIDILocationUpdateOption {
    public enum IntervalMode {
        NORMAL(3000);

        public final long millis;

        IntervalMode(long millis) {
            this.millis = millis;
        }
    }

    private final IntervalMode interval = IntervalMode.NORMAL;

    public IntervalMode getInterval() { return interval; }
}
