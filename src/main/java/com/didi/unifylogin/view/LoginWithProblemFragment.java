/*
 * Drives the help screen for login trouble. It shows a fixed list of four common-problem texts
 * above three tappable rows. Config flags hide the no-code and no-use rows, and the whole phone
 * group when both are hidden. Each row's click goes to its own listener, and the messenger's scene
 * is reset to SCENE_LOGIN on every resume.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.adpter.LoginProblemListAdapter;

import login.api.LoginConfig;
import lib.common.login.presenter.LoginProblemPresenter;
import app.login.flow.view.LoginProblemView;
import app.login.ui.handler.LoginProblemNoCodeClickListener;
import app.login.ui.handler.LoginProblemNoUseClickListener;
import app.login.ui.handler.LoginProblemCommonClickListener;
import app.login.ui.view.LoginBaseView;

import java.util.ArrayList;
import java.util.List;

public class LoginWithProblemFragment extends AbsLoginBaseFragment<LoginProblemView> implements LoginBaseView {
    public RelativeLayout noCodeLayout;
    public RelativeLayout noUseLayout;
    public RelativeLayout commonLayout;
    public RecyclerView problemList;
    public View problemDivider;
    public View phoneLayout;

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.login_unify_login_problem_title));
        getLoginActivity().setBackVisible(true);
        // The adapter shows these texts in insertion order: phone error, risk, network error, no
        // code.
        List<String> arrayList = new ArrayList<>();
        arrayList.add(getString(R.string.login_unify_problem_common_phone_error));
        arrayList.add(getString(R.string.login_unify_problem_common_exist_risk));
        arrayList.add(getString(R.string.login_unify_problem_common_net_error));
        arrayList.add(getString(R.string.login_unify_problem_common_no_code));
        this.problemList.setLayoutManager(new LinearLayoutManager(this.context));
        this.problemList.setAdapter(new LoginProblemListAdapter(arrayList));
        // Freezing the RecyclerView stops it from running layout and scrolling, so the fixed list
        // stays static inside the page.
        this.problemList.setLayoutFrozen(true);
        if (!LoginConfig.isNoCodeEnabled()) {
            this.noCodeLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the divider's space in the layout.
            this.problemDivider.setVisibility(View.INVISIBLE);
        }
        // Role switching hides the no-use row, using the same divider rule as the no-code case.
        if (LoginConfig.isRoleSwitchEnabled()) {
            this.noUseLayout.setVisibility(View.GONE);
            this.problemDivider.setVisibility(View.INVISIBLE);
        }
        // The phone group disappears only when both rows above are hidden. With no-code disabled
        // and role switching on it is GONE; if either row remains, the group stays.
        if (!LoginConfig.isNoCodeEnabled() && LoginConfig.isRoleSwitchEnabled()) {
            this.phoneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindListeners() {
        this.noCodeLayout.setOnClickListener(new LoginProblemNoCodeClickListener(this));
        this.noUseLayout.setOnClickListener(new LoginProblemNoUseClickListener(this));
        this.commonLayout.setOnClickListener(new LoginProblemCommonClickListener(this));
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_LOGIN_PROBLEM;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scene is set on every resume, so returning from another screen leaves the messenger
        // in the login scene.
        this.messenger.setScene(LoginScene.SCENE_LOGIN);
    }

    @Override
    public LoginProblemView createPresenter() {
        return new LoginProblemPresenter(this, this.context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.login_unify_fragment_login_with_problem, viewGroup, false);
        this.noCodeLayout = (RelativeLayout) inflate.findViewById(R.id.login_problem_no_code);
        this.noUseLayout = (RelativeLayout) inflate.findViewById(R.id.login_problem_no_use);
        this.commonLayout = (RelativeLayout) inflate.findViewById(R.id.login_problem_common);
        this.problemList = (RecyclerView) inflate.findViewById(R.id.login_unify_problem_list);
        this.problemDivider = inflate.findViewById(R.id.login_unify_problem_divider);
        this.phoneLayout = inflate.findViewById(R.id.login_problem_phone_layout);
        return inflate;
    }
}
