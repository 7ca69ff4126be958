/*
 * Feedback-registry user id provider that answers with the phone number stored in UserSessionUtil,
 * read on each call.
 */
package app.settings.actions;

import app.global.UserSessionUtil;
import omega.registry.OmegaRegistry;

public class ParamProvider implements OmegaRegistry.UserIdProvider {

    public final SettingPresenter presenter;

    public ParamProvider(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getUserId() {
        return UserSessionUtil.getPhone();
    }
}
