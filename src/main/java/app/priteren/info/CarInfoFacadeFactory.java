package app.priteren.info;

import app.lifecycle.LazySingleton;

/**
 * Factory for lazily creating a single {@link CarInfoFacade} instance.
 */
public final class CarInfoFacadeFactory extends LazySingleton<CarInfoFacade> {

    @Override
    public CarInfoFacade create() {
        // Each new facade resolves its provider once, in its constructor.
        return new CarInfoFacade();
    }

}
