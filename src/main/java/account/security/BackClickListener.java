package account.security;

import android.view.View;

import app.login.ui.view.PhoneView;

public class BackClickListener implements View.OnClickListener {
    public final GetIdentityCallback owner;

    public BackClickListener(GetIdentityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((PhoneView) GetIdentityPresenter.getViewForBack(owner.presenter)).goBack();
    }
}
