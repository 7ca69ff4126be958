/*
 * Action page that shows a SetEmailResponse.PromoConfig and returns the promo title, subtitle,
 * image URL and button text as strings.
 */
package app.login.ui.view;

import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;

import login.view.contract.ActionPageView;

public interface PromoView extends ActionPageView {
    void showPromo(SetEmailResponse.PromoConfig promoConfig);

    String getPromoTitle();

    String getPromoSubtitle();

    String getPromoImageUrl();

    String getPromoButtonText();
}
