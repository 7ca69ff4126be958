/*
 * Drives the real-name step of binding a phone. openCertification opens the real-name web page
 * with the uid, a city prefix and the cell. onRealNameBack, run once the user comes back, sends a
 * set-cell request handled by SetCellVerifyCallback. The static accessors hand that callback the
 * view and messenger.
 */
package account.security;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import app.core.login.base.facade.CityInfoHolder;
import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.BaseLoginPresenter;
import app.login.net.CityInfoProvider;
import login.view.contract.PageView;
import app.login.flow.view.PromptView;
import app.login.store.LoginStore;
import app.login.ui.view.PlainActionView;
import app.login.state.LoginLogger;
import app.login.state.RealNameLauncher;

/**
 * 绑定手机号页面
 */
public class SetCellCertificationPresenter extends BaseLoginPresenter<PlainActionView> implements PromptView {

    public long lastClickTime = 0L;


    public SetCellCertificationPresenter(@NonNull PlainActionView view, @NonNull Context context) {
        super(view, context);
    }

    public static PageView getViewForLoading(SetCellCertificationPresenter presenter) {
        return presenter.view;
    }

    public static FragmentMessenger getMessengerForSuccess(SetCellCertificationPresenter presenter) {
        return presenter.messenger;
    }

    public static PageView getViewForSuccess(SetCellCertificationPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void openCertification() {
        String url = messenger.getCertificationUrl();
        // With no URL the title shows the network-error text and the method returns before
        // lastClickTime is updated.
        if (TextUtils.isEmpty(url)) {
            view.setTitleResId(R.string.login_unify_net_error);
            LoginLogger.log(tag + "openCertification() url is empty");
            return;
        }
        // 500ms 内的重复点击忽略
        if (System.currentTimeMillis() - lastClickTime < 500L) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        String cityCode = "";
        CityInfoProvider provider = CityInfoHolder.getProvider();
        if (provider != null) {
            cityCode = provider.getCityName();
            // Only the first two characters of the city name are sent. A null or empty name stays
            // as it is, and with no provider the empty initial value is sent.
            if (!TextUtils.isEmpty(cityCode) && cityCode.length() > 2) {
                cityCode = cityCode.substring(0, 2);
            }
        }
        RealNameLauncher.openRealNameWeb(view.getBaseActivity(), url, LoginStore.getInstance().getUid(), cityCode, messenger.getCell());
    }

    @Override
    public void onRealNameBack() {
        view.setFooterText(null);
        SetCellParam param = new SetCellParam(context, getSceneCode())
                .setConfirmed(false)
                .setNewCell(messenger.getNewCell())
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType())
                .setToken(LoginStore.getInstance().getToken());
        // Exactly one of email and cell is filled: a stored email is sent with a blank cell,
        // otherwise the cell is sent with a blank email.
        if (TextUtils.isEmpty(messenger.getEmail())) {
            param.setEmail("");
            param.setCell(messenger.getCell());
        } else {
            param.setEmail(messenger.getEmail());
            param.setCell("");
        }
        CaptchaVerifyRequester.getInstance(context).setCell(param, new SetCellVerifyCallback(this, view));
    }

    @Override
    public PromptPageData getPromptData() {
        return messenger.getPromptPageData();
    }

    public void onPromptClosed() {
        //do nothing
    }
}
