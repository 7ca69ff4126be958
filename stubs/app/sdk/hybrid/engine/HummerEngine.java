/* Stand-in for the Hummer engine's page context under the name the wallet's bridge takes it by
 * (outside code by this product's maker, not rebuilt): the page's HummerContext, which implements
 * it and is handed to a component's method whose first parameter names it. */
package app.sdk.hybrid.engine;

import android.content.Context;

public interface HummerEngine {

    /** The page's Android context. */
    Context getBaseContext();
}
