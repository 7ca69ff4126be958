/* Stand-in for the MFE Hummer base library's engine set-up (outside code by this product's maker):
 * sets the engine stand-in up with the application; each container hands its settings to its own
 * render. */
package mfe.base.hummer.util;

import android.content.Context;

import f.e.w.q_2;
import f.e.w.u_2;

public final class HummerInitializer {

    private HummerInitializer() {
    }

    public static void init(Context context, q_2 config) {
        u_2.init(context);
    }
}
