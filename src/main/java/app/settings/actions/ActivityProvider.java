/*
 * Supplies the feedback registry with whatever activity SettingActivityLifecycleCallbacks holds in
 * its static currentActivity field. SettingPresenter.initCapabilities registers it only once an
 * Activity is reachable.
 */
package app.settings.actions;

import android.app.Activity;

import omega.registry.OmegaRegistry;

public class ActivityProvider implements OmegaRegistry.ActivityProvider {

    public final SettingPresenter presenter;

    public ActivityProvider(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getActivity() {
        return SettingActivityLifecycleCallbacks.currentActivity;
    }
}
