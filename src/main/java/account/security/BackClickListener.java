/*
 * Button handler for the account-not-found dialog that GetIdentityCallback builds; a tap sends the
 * owner presenter's page back with goBack.
 */
package account.security;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final GetIdentityCallback owner;

    public BackClickListener(GetIdentityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        GetIdentityPresenter.getViewForBack(owner.presenter).goBack();
    }
}
