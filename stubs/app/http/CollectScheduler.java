package app.http;

import didihttp.StatisticalContext;

/** Stand-in for the http library's statistics hook (outside code, not served). */
public interface CollectScheduler {
    void collect(StatisticalContext statisticalContext);
}
