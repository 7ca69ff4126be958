/* Stand-in for the SDK's global handler hook that the hybrid init calls under the SDK's short
 * name (outside code, not rebuilt): it keeps the handler it is given. */
package d.d.y.b.g;

import app.hybrid.init.HybridGlobalHandler;

public final class a_2 {
    public static HybridGlobalHandler handler;

    private a_2() {
    }

    public static void a(HybridGlobalHandler globalHandler) {
        handler = globalHandler;
    }
}
