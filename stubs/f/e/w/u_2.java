/* Stand-in for the Hummer engine's environment (outside code by this product's maker; its short
 * names are left as the code has them): the application the engine was set up with. */
package f.e.w;

import android.content.Context;

public final class u_2 {

    /** The application context of the last set-up (a process has one application). */
    public static Context b;

    private u_2() {
    }

    public static void init(Context context) {
        if (context != null) {
            b = context.getApplicationContext();
        }
    }
}
