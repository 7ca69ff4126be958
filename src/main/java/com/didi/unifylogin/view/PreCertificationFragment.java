/*
 * Shows an account-protection prompt before certification: a title, a themed icon, the masked
 * phone number, a list of description lines and a confirm button. The presenter class depends on
 * the scene, and the set-phone and retrieve scenes also hide the right-side action. The
 * description list is filled from the presenter's prompt data once the filler is ready. On resume,
 * the presenter is told when the user comes back from the real-name flow.
 */
package com.didi.unifylogin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.view.AbsLoginBaseFillerFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginCustomButton;

import login.ui.listener.LoginDialogs;
import app.login.ui.handler.PreCertificationConfirmClick;
import app.login.adapter.PromptContentAdapter;
import app.login.ui.view.PlainActionView;
import account.security.CertificationPresenter;
import account.security.SetCellCertificationPresenter;
import app.login.flow.view.PromptView;
import app.login.state.RealNameLauncher;
import phone.format.PhoneUtils;

public class PreCertificationFragment extends AbsLoginBaseFillerFragment<PromptView> implements PlainActionView {
    public String titleText;
    public ListView descList;
    public TextView userPhoneText;

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_CERTIFICATION;
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.INFO_STYLE;
    }

    @Override
    public PromptView createPresenter() {
        // The set-phone and retrieve scenes use SetCellCertificationPresenter; every other scene uses
        // CertificationPresenter with the current action. Keep these cases matched with
        // isSetPhoneOrRetrieve.
        switch (this.scene) {
        case SCENE_SET_PHONE:
        case SCENE_RETRIEVE:
            return new SetCellCertificationPresenter(this, context);
        default:
            return new CertificationPresenter(this, context, getAction());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.login_unify_fragment_pre_certification, container, false);

        // titleView, infoImage and nextButton are inherited fields, so base-class helpers such as
        // setTitle act on these views.
        titleView = (TextView) root.findViewById(R.id.login_unify_tv_title);
        infoImage = (ImageView) root.findViewById(R.id.login_unify_info_image);
        descList = (ListView) root.findViewById(R.id.lv_des);
        nextButton = (LoginCustomButton) root.findViewById(R.id.btn_next);
        userPhoneText = root.findViewById(R.id.login_user_phone);

        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter.onRealNameBack runs only when RealNameLauncher.takeRealNameFlag returns true.
        // Ordinary resumes skip it.
        if (RealNameLauncher.takeRealNameFlag()) {
            presenter.onRealNameBack();
        }
    }

    @Override
    public void onFillerReady() {
        super.onFillerReady();

        setTitle(getString(R.string.login_unify_protect_account));
        setIconDrawable(LoginDialogs.getThemeDrawable(context, R.attr.login_unify_pre_certification_icon));
        // The messenger's cell is shown only in its masked form.
        userPhoneText.setText(PhoneUtils.maskPhone(messenger.getCell()));

        PromptPageData promptPageData = presenter.getPromptData();
        // When the presenter has no prompt data, no adapter is set and the list stays empty.
        if (null != promptPageData) {
            PromptContentAdapter adapter = new PromptContentAdapter(context, promptPageData.getDescList());
            descList.setAdapter(adapter);
        }

        if (isSetPhoneOrRetrieve()) {
            setRightVisible(false);
        }
    }

    @Override
    public void bindListeners() {
        // The confirm handler gets this fragment and reaches the presenter and views through it.
        nextButton.setOnClickListener(new PreCertificationConfirmClick(this));
    }

    @Override
    public boolean isInputPage() {
        return false;
    }

    /**
     * This must cover the same scenes that select SetCellCertificationPresenter in createPresenter.
     */
    private boolean isSetPhoneOrRetrieve() {
        return this.scene == LoginScene.SCENE_SET_PHONE || this.scene == LoginScene.SCENE_RETRIEVE;
    }
}
