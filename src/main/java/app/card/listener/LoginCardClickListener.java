/*
 * Any click on the login card asks the account service to start login, with no navigation and no
 * tracking report.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import com.gardenor.card.framework.cardimpl.FeedLoginCard;

public class LoginCardClickListener implements View.OnClickListener {
    public final FeedLoginCard card;

    public LoginCardClickListener(FeedLoginCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        ServiceRegistry.getUserAccount().login();
    }
}
