/*
 * Sends a set-email request for a PromoView page. submitSetEmail clears the footer, then builds a
 * SetEmailParam from the LoginStore token and the promo image URL, title, subtitle and button text
 * read from the view. SetEmailCallback handles the reply and reaches the view and context through
 * the static accessors.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;

import app.login.flow.BaseLoginPresenter;
import login.view.contract.PageView;
import app.login.flow.view.SetEmailView;
import app.login.ui.view.PromoView;
import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.store.LoginStore;

public class SetEmailPresenter extends BaseLoginPresenter<PromoView> implements SetEmailView {

    public SetEmailPresenter(@NonNull PromoView view, @NonNull Context context) {
        super(view, context);
    }

    /**
     * All the static PageView accessors here return the same view, and the three Context accessors
     * return the same context. The many names SetEmailCallback uses therefore point at only two
     * objects.
     */
    public static PageView getView(SetEmailPresenter presenter) {
        return presenter.view;
    }

    public static PageView getPromoView(SetEmailPresenter presenter) {
        return presenter.view;
    }

    public static Context getContext(SetEmailPresenter presenter) {
        return presenter.context;
    }

    public static PageView getErrorView(SetEmailPresenter presenter) {
        return presenter.view;
    }

    public static PageView getNetView(SetEmailPresenter presenter) {
        return presenter.view;
    }

    public static Context getAppContext(SetEmailPresenter presenter) {
        return presenter.context;
    }

    public static PageView getToastView(SetEmailPresenter presenter) {
        return presenter.view;
    }

    public static PageView getLoadingView(SetEmailPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextView(SetEmailPresenter presenter) {
        return presenter.context;
    }

    public static PageView getEmailErrorView(SetEmailPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void submitSetEmail() {
        view.setFooterText(null);
        SetEmailParam param = new SetEmailParam(context, getCommonParams())
                .setToken(LoginStore.getInstance().getToken())
                .setPromoImageUrl(view.getPromoImageUrl())
                .setPromoSubtitle(view.getPromoSubtitle())
                .setPromoTitle(view.getPromoTitle())
                .setPromoButtonText(view.getPromoButtonText());
        // SetEmailCallback needs this presenter so it can call advance() and reach the view on the
        // success, promo and error paths.
        CaptchaVerifyRequester.from(context).send(param, new SetEmailCallback(this));
    }
}
