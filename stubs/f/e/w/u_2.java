/* Stand-in for the Hummer engine's environment (outside code by this product's maker; its short
 * names are left as the code has them): the application the engine was set up with. */
package f.e.w;

import android.content.Context;

public final class u_2 {

    /** The application context, once a container has set the engine up. */
    public static Context b;

    private u_2() {
    }

    public static void init(Context context) {
        if (b == null && context != null) {
            b = context.getApplicationContext();
        }
    }
}
