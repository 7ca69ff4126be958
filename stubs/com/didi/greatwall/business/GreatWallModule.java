/*
 * The great-wall SDK's page module (outside code, by this product's maker; not rebuilt), as the
 * brick manager registers it ("GreatWallModule") and its scene callback logs through it. The
 * methods a page would call on it are not shown by the code, so it exposes none.
 */
package com.didi.greatwall.business;

import lib.platform.hybrid.ExportModule;
import shared.sdk.hybrid.context.HybridContext;

public class GreatWallModule extends ExportModule {
    public final Log logger = new Log();

    public GreatWallModule(HybridContext context) {
        super(context);
    }

    /** The module's debug log, to the Android log. */
    public static final class Log {
        public void d(String message) {
            android.util.Log.d("GreatWallModule", message);
        }
    }
}
