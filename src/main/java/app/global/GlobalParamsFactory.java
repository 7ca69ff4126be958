/*
 * Creates the GlobalParams instance that GlobalParams.getInstance obtains through
 * LazySingleton.get.
 */
package app.global;

import app.lifecycle.LazySingleton;

public final class GlobalParamsFactory extends LazySingleton<GlobalParams> {
    @Override
    public GlobalParams create() {
        return new GlobalParams();
    }
}
