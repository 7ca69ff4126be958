/*
 * Supplies an upload host and, for a given Context, the value passed to Omega.setGetuiCid.
 */
package app.analytics.omega;

import android.content.Context;

public interface OmegaEnvironment {
    String getUploadHost();
    String getGetuiCid(Context context);
}
