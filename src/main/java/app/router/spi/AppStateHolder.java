/*
 * Supplies the LazySingleton for AppStateDelegate; create builds a fresh delegate.
 */
package app.router.spi;

import app.lifecycle.LazySingleton;

public final class AppStateHolder extends LazySingleton<AppStateDelegate> {

    @Override
    public AppStateDelegate create() {
        return new AppStateDelegate();
    }
}
