package app.factories;

import com.garmetro.garvilix.app.settings.SettingApplicationDelegate;

import java.util.concurrent.Callable;

/**
 * Builds a new SettingApplicationDelegate per call (the registry's factory for it); nothing is cached here.
 */
public final class SettingApplicationDelegateProvider implements Callable<SettingApplicationDelegate> {
    @Override
    public SettingApplicationDelegate call() throws Exception {
        return new SettingApplicationDelegate();
    }
}
