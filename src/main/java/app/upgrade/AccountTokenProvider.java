/*
 * Supplies the upgrade config with the passport token read from the shared ConfigStore.
 */
package app.upgrade;

import app.storage.ConfigStore;

import app.upgrade.core.UpgradeConfig;

public final class AccountTokenProvider implements UpgradeConfig.TokenProvider {
    @Override
    public String getDidiToken() {
        return ConfigStore.getInstance().getPassportToken();
    }
}
