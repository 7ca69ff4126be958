/*
 * Feedback-registry device id provider that always returns the fixed string "zh-CN";
 * SettingPresenter.initCapabilities registers it.
 */
package app.settings.actions;

import omega.registry.OmegaRegistry;

public class LanguageProvider implements OmegaRegistry.DeviceIdProvider {

    public final SettingPresenter presenter;

    public LanguageProvider(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getDeviceId() {
        return "zh-CN";
    }
}
