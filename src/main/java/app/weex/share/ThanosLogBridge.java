/*
 * Sends container log messages to Android Log under the tag Thanos: plain messages at debug level,
 * and messages with a throwable at error level with its stack trace.
 */
package app.weex.share;

import android.util.Log;

import com.didi.thanos.weex.ThanosContext;

public class ThanosLogBridge implements ThanosContext.Logger {

    public final ThanosContextImpl context;

    public ThanosLogBridge(ThanosContextImpl context){
        this.context=context;
    }

    @Override
    public void log(String s) {
        Log.d("Thanos",s);
    }

    @Override
    public void log(String s, Throwable throwable) {
        Log.e("Thanos",s,throwable);
    }
}
