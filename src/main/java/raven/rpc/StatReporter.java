/*
 * Subclasses provide setup from an Android Context, a readiness check, and the reporting of raw
 * data, one event, or a batch.
 */
package raven.rpc;

import android.content.Context;

import java.util.List;
import java.util.Map;

public abstract class StatReporter
{
    public abstract void init(Context context);

    public abstract boolean isReady();

    public abstract void report(String data);

    public abstract void reportEvent(String id, Map<String, Object> params);

    public abstract void reportBatch(List<Map<String, Object>> params);
}
