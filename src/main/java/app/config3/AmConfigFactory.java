/*
 * Creates the AmConfig instance that AmConfig.FACTORY hands out from get().
 */
package app.config3;

import app.lifecycle.LazySingleton;

public final class AmConfigFactory extends LazySingleton<AmConfig> {

    @Override
    public AmConfig create() {
        return new AmConfig();
    }
}
