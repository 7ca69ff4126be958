/* Stand-in for the pay Hummer SDK's context holder under the short package name the code imports
 * (outside code by this product's maker; the name left as the code has it): the activity on top,
 * as the tracking SDK's activity watcher sees it. */
package f.e.i0.q;

import android.content.Context;

import com.didichuxing.omega.sdk.analysis.AnalysisActivityListener;

public final class ContextProvider {

    private ContextProvider() {
    }

    public static Context get() {
        return AnalysisActivityListener.getCurActivity();
    }
}
