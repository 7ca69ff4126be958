package app.priteren.info;

import app.lifecycle.LazySingleton;

/**
 * Factory for lazily creating a single {@link CarInfoPublisher} instance.
 */
public final class PriteRenManagerFactory extends LazySingleton<CarInfoPublisher> {

    @Override
    public CarInfoPublisher create() {
        return new CarInfoPublisher();
    }

}
