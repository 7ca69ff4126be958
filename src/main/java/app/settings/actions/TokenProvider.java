/*
 * Feedback-registry product id provider that answers with the current token from AmGateway, read
 * fresh on each call.
 */
package app.settings.actions;

import app.gateway.AmGateway;
import omega.registry.OmegaRegistry;

public class TokenProvider implements OmegaRegistry.ProductIdProvider {

    public final SettingPresenter presenter;

    public TokenProvider(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getProductId() {
        return AmGateway.getInstance().getToken();
    }
}
