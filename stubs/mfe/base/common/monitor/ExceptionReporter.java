/* Stand-in for the MFE base library's error report (outside code by this product's maker; its
 * monitoring servers can't be had): an error of a container goes to Raven under the container's
 * raven id, with the exception and the given facts. */
package mfe.base.common.monitor;

import com.didi.raven.RavenSdk;

import java.util.Map;

public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    public static void report(String ravenId, String name, Exception e, Map<String, String> params) {
        RavenSdk.getInstance().trackError(ravenId, name, e, params);
    }
}
