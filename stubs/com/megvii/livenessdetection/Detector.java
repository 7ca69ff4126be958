// Stand-in for the liveness detection engine (a third party's native engine, not rebuilt): the
// version the guide reports; the liveness screens' stand-ins do the detection.
package com.megvii.livenessdetection;

public class Detector {
    public static final String VERSION = "stand-in";

    public static String getVersion() {
        return VERSION;
    }
}
