/*
 * Reads six numeric metrics from a Context: two doubles, three floats and one long.
 */
package app.account;

import android.content.Context;

public interface MetricsProvider {

    double getDoubleMetricA(Context ctx);

    double getDoubleMetricB(Context ctx);

    float getFloatMetricA(Context ctx);

    long getLongMetric(Context ctx);

    float getFloatMetricB(Context ctx);

    float getFloatMetricC(Context ctx);
}
