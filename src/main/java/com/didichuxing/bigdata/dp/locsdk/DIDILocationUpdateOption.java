package com.didichuxing.bigdata.dp.locsdk;

/** How often a listener wants positions, and under which key it is registered. */
public class DIDILocationUpdateOption {
    public enum IntervalMode {
        HIGH_FREQUENCY(1000), NORMAL(3000), LOW_FREQUENCY(9000);

        public final long millis;

        IntervalMode(long millis) {
            this.millis = millis;
        }
    }

    private IntervalMode interval = IntervalMode.NORMAL;
    private String moduleKey = "";

    public IntervalMode getInterval() { return interval; }
    public void setInterval(IntervalMode interval) { this.interval = interval; }
    public String getModuleKey() { return moduleKey; }
    public void setModuleKey(String moduleKey) { this.moduleKey = moduleKey; }
}
