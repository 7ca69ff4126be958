/*
 * Cancel handler for the unbind dialog opened by ThirdPartyPresenter.showUnbind. A click only
 * sends a cancel tracking event tagged with the dialog's channel.
 */
package account.security;

import android.view.View;

import app.login.state.EventTracker;
import app.thirdparty.ThirdPartyChannel;

public class SocialUnbindCancelListener implements android.view.View.OnClickListener{
    public final ThirdPartyChannel channel;
    public final ThirdPartyPresenter presenter;

    public SocialUnbindCancelListener(ThirdPartyPresenter presenter, ThirdPartyChannel channel){
        this.presenter = presenter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        new EventTracker("tone_p_x_socialunlink_cancel_ck",channel).send();
    }
}
