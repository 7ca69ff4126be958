/*
 * A settings screen listing third-party login channels and whether each one is bound.
 * onFillerReady sets the page title, from the text provider or a default string, and asks the
 * ThirdPartyPresenter to load the auth list. The presenter delivers the list through showAuthList,
 * which builds adapter items and installs a new adapter. Item taps go to
 * ThirdPartyItemClickListener.
 */
package com.didi.unifylogin.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.AuthListResponse;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginPresenter;
import login.api.LoginConfig;
import account.security.ThirdPartyPresenter;
import app.login.flow.view.UnbindView;
import app.login.state.LoginLogger;
import app.login.ui.handler.ThirdPartyItemClickListener;
import app.login.adapter.ThirdPartyBindAdapter;
import app.login.ui.view.AuthListView;
import app.thirdparty.OneKeyLoginManager;
import app.thirdparty.ThirdPartyChannel;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartySetFragement extends AbsLoginBaseFragment<UnbindView> implements AuthListView {

    public ListView listView;

    /**
     * Rebuilt on each call to showAuthList with a non-empty list. It stays null until then, and a
     * null or empty list leaves its old contents in place.
     */
    public List<ThirdPartyBindAdapter.ThirdPartyBindItem> authItems;

    public ThirdPartySetFragement() {
    }

    @Override
    public UnbindView createPresenter() {
        return new ThirdPartyPresenter(this, context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View mView = inflater.inflate(R.layout.login_unify_fragment_third_party, container, false);
        listView = mView.findViewById(R.id.lv_third_party_list);

        return mView;
    }

    @Override
    public void onFillerReady() {
        super.onFillerReady();
        setTitleBarVisible(true);
        String title = LoginConfig.getTextProvider(messenger).getThirdPartySetTitle(context);
        if (!TextUtils.isEmpty(title)) {
            setPageTitle(title);
        } else {
            setPageTitle(getString(R.string.login_unify_str_third_set_title));
        }
        presenter.loadAuthList();
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new ThirdPartyItemClickListener(this));
    }

    @Override
    public void showAuthList(List<AuthListResponse.Auth> list) {
        // With no registered third-party logins, nothing is shown and the call only logs.
        if (OneKeyLoginManager.getThirdPartyLogins() == null) {
            LoginLogger.log(tag + "getThirdPartyLogins() is null ");
            return ;
        }
        if (list != null && list.size() > 0) {
            LoginLogger.log(tag + "updataListView : auths size " + list.size());
            authItems = new ArrayList<>();

            // Auths whose channel is unknown, disabled or hidden are skipped, and an auth counts
            // as bound when its status equals 1. For example, three auths where one channel is
            // hidden produce two rows.
            for (AuthListResponse.Auth auth : list) {
                ThirdPartyChannel channel = OneKeyLoginManager.getThirdPartyLogin(auth.getChannel());
                if (channel != null && channel.isEnabled() && !channel.isHidden()) {
                    authItems.add(new ThirdPartyBindAdapter.ThirdPartyBindItem(channel, auth.getStatus() == 1));
                }
            }

            // A fresh adapter replaces any previous one on each call.
            BaseAdapter adapter = new ThirdPartyBindAdapter(authItems, context);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    public boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public LoginState getLoginStateValue() {
        return LoginState.STATE_THIRD_PARTY_SET;
    }

    /**
     * getPresenter and getLoginPresenter both return the same presenter field.
     */
    public static LoginPresenter getPresenter(ThirdPartySetFragement fragement) {
        return fragement.presenter;
    }

    public static LoginPresenter getLoginPresenter(ThirdPartySetFragement fragement) {
        return fragement.presenter;
    }
}
