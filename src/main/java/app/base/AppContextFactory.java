/*
 * Factory whose create method builds the plain AppContext that AppContext.getInstance hands out.
 */
package app.base;

import app.lifecycle.LazySingleton;

public final class AppContextFactory extends LazySingleton<AppContext> {

    @Override
    public AppContext create() {
        return new AppContext();
    }
}
