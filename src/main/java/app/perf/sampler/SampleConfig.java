/*
 * Holds the settings for one sampling task: five switches that pick which kinds of data are
 * sampled, plus interval, count, threshold, retry, buffer, timeout, expiry, delay and tag or path
 * filters. Most instance fields start from a static default, and these are copied when each object
 * is built.
 */
package app.perf.sampler;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class SampleConfig {
    public boolean cpuEnabled = false;
    public boolean memoryEnabled = false;
    public boolean threadEnabled = false;
    public boolean gpuEnabled = false;
    public boolean ioEnabled = false;

    /**
     * These defaults are static but not final, so changing one affects only configs built
     * afterwards and leaves existing instances as they are.
     */
    public static long defaultIntervalMs = 300000L;
    public static int defaultSampleCount = 10;
    public static int defaultThresholdPercent = 80;
    public static int defaultRetryCount = 2;
    public static int defaultMaxCount = 10;
    public static int defaultBufferSize = 200;
    public static int defaultTimeoutMs = 20000;

    public long intervalMs = defaultIntervalMs;
    public int sampleCount = defaultSampleCount;
    public int thresholdPercent = defaultThresholdPercent;
    public int retryCount = defaultRetryCount;
    public int maxCount = defaultMaxCount;
    public int bufferSize = defaultBufferSize;
    public int timeoutMs = defaultTimeoutMs;

    public static final int fixedRetryLimit = 2;

    public int warnPercent = 95;
    public int criticalPercent = 95;

    /**
     * Thirty days expressed in seconds, which is 2,592,000.
     */
    public static final long defaultExpirySeconds = TimeUnit.DAYS.toSeconds(30L);
    public long expirySeconds = defaultExpirySeconds;

    public static final int highLoadPercent = 95;
    public static final long minDelayMs = 500L;

    public long delayMs = minDelayMs;

    public String[] includeTags = null;
    /**
     * Starts at fixedRetryLimit, so a new config has a limit of 2 unless the caller overrides it.
     */
    public int limit = fixedRetryLimit;
    public String[] excludeTags = null;
    public String[] watchPaths = null;

    public static final long minRefreshMs = 500L;
    public long refreshMs = minRefreshMs;
}
