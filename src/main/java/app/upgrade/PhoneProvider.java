/*
 * Supplies the upgrade config with the phone number stored in the shared ConfigStore.
 */
package app.upgrade;

import app.storage.ConfigStore;

import app.upgrade.core.UpgradeConfig;

public final class PhoneProvider implements UpgradeConfig.PhoneProvider {
    @Override
    public String getPhone() {
        return ConfigStore.getInstance().getPhone();
    }
}
