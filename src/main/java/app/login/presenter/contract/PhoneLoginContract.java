package app.login.presenter.contract;

import java.util.List;

import app.thirdparty.ThirdPartyChannel;

/**
 * What the phone-number screen asks of its presenter.
 */
public interface PhoneLoginContract {
    void onNextClick();

    void onPhoneChanged();

    void onRetrieve();

    List<ThirdPartyChannel> getCountryList();
}
