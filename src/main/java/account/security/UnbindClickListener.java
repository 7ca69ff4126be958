/*
 * Click handler that unbinds one third-party channel: it clears the footer, asks the presenter to
 * unbind the item with no extra data, then tracks the confirm click for that item.
 */
package account.security;

import android.view.View;

import app.thirdparty.ThirdPartyChannel;
import app.login.state.EventTracker;

public class UnbindClickListener implements View.OnClickListener {
    public final ThirdPartyPresenter thirdPartyPresenter;
    public final ThirdPartyChannel item;

    public UnbindClickListener(ThirdPartyPresenter presenter, ThirdPartyChannel item) {
        this.thirdPartyPresenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ThirdPartyPresenter.getView(thirdPartyPresenter).setFooterText(null);
        ThirdPartyPresenter.requestBind(thirdPartyPresenter, "unbind", null, item);
        new EventTracker("tone_p_x_socialunlink_confirm_ck", item).send();
    }
}
