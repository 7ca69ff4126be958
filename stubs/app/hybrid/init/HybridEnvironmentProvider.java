/* Stand-in for the hybrid SDK's environment of the app (outside code: nothing in the code shows
 * its members): the application the hybrid init hands it, for the SDK's config (d.d.u.h_2). */
package app.hybrid.init;

import android.app.Application;

public class HybridEnvironmentProvider {
    public final Application application;

    public HybridEnvironmentProvider(Application application) {
        this.application = application;
    }
}
