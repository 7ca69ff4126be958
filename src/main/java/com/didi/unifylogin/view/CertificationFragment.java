/*
 * Identity-check form with name, last-name and ID-number fields. initData sets the ID hint and,
 * when the current country id is 156, hides the last-name field and its hint. The getters return
 * trimmed field text to the presenter, which is ForgetPasswordIdCheckPresenter in the
 * forget-password scene and SignInByCodePresenter in every other scene. InputWatcher, attached to
 * all three fields, enables the next button only when every visible field is non-empty.
 */
package com.didi.unifylogin.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginCustomButton;

import account.security.ForgetPasswordIdCheckPresenter;
import account.security.SignInByCodePresenter;
import app.login.flow.view.CertificationView;
import app.login.ui.handler.CertificationConfirmClick;
import app.login.ui.view.ProfileView;
import net.melsatia.TextWatcherAdapter;

public class CertificationFragment extends AbsLoginBaseFragment<CertificationView> implements ProfileView {
    public EditText lastNameEdit;
    public EditText nameEdit;
    public EditText idNumEdit;
    public TextView lastNameHint;
    public TextView nameHint;
    public TextView certNumHint;


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.login_unify_fragment_certification, container, false);
        subTitleView = (TextView) v.findViewById(R.id.tv_sub_title);

        nameEdit = (EditText) v.findViewById(R.id.et_name);
        lastNameEdit = (EditText) v.findViewById(R.id.et_last_name);
        idNumEdit = (EditText) v.findViewById(R.id.et_id_num);
        nextButton = (LoginCustomButton) v.findViewById(R.id.btn_next);
        lastNameHint = (TextView) v.findViewById(R.id.tv_last_name_hint);
        nameHint = (TextView) v.findViewById(R.id.tv_name_hint);
        certNumHint = (TextView) v.findViewById(R.id.tv_certification_num_hint);
        return v;
    }

    @Override
    public void initData() {
        super.initData();
        // An empty hint from loginMessage keeps the layout's default text.
        if (!TextUtils.isEmpty(loginMessage.getCertificationHint())) {
            certNumHint.setText(loginMessage.getCertificationHint());
        }


        // The null check comes first because country_id is read directly from the current country.
        if (CountryManager.getInstance().getCurrentCountry() != null && CountryManager.getInstance().getCurrentCountry().country_id == 156) {
            // Hiding the field also removes it from the non-empty check in InputWatcher.
            lastNameEdit.setVisibility(View.GONE);
            lastNameHint.setVisibility(View.GONE);
            nameHint.setText(getText(R.string.login_unify_certification_name_hint));
        }
    }

    @Override
    public String getRegionCode() {
        // Returns the trimmed last-name text, or null if the view has not been created.
        return lastNameEdit != null ? lastNameEdit.getText().toString().trim() : null;
    }

    @Override
    public String getAccountId() {
        // Returns the trimmed ID-number text, or null if the view has not been created.
        return idNumEdit != null ? idNumEdit.getText().toString().trim() : null;
    }

    @Override
    public LoginState getLoginStateValue() {
        return LoginState.STATE_CERTIFICATION;
    }

    @Override
    public CertificationView createPresenter() {
        // Only the forget-password scene uses ForgetPasswordIdCheckPresenter. Every other scene signs in
        // by code.
        switch (loginMessage.getScene()) {
            case SCENE_FORGETPWD:
                return new ForgetPasswordIdCheckPresenter(this, context);
            default:
                return new SignInByCodePresenter(this, context);
        }
    }

    /**
     * Empty hook; this class does nothing with the scroll view.
     */
    public void setupScrollView(ScrollView scrollView) {
    }

    @Override
    public String getName() {
        return nameEdit != null ? nameEdit.getText().toString().trim() : null;
    }

    @Override
    public void initListener() {
        nextButton.setOnClickListener(new CertificationConfirmClick(this));
        // Each field gets its own watcher, but every watcher checks all three fields again.
        lastNameEdit.addTextChangedListener(new InputWatcher());
        nameEdit.addTextChangedListener(new InputWatcher());
        idNumEdit.addTextChangedListener(new InputWatcher());
    }

    /**
     * Inner class so it can read the fragment's fields and button directly.
     */
    class InputWatcher extends TextWatcherAdapter {

        public InputWatcher() {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Starts true so hidden fields never block the button.
            boolean flag = true;
            if (nameEdit.getVisibility() == View.VISIBLE) {
                flag = !TextUtils.isEmpty(nameEdit.getText());
            }
            if ((lastNameEdit.getVisibility() == View.VISIBLE)) {
                flag = flag && !TextUtils.isEmpty(lastNameEdit.getText());
            }
            // With the last name hidden, name "A" and an empty ID field, the result is false and
            // the button stays disabled.
            if ((idNumEdit.getVisibility() == View.VISIBLE)) {
                flag = flag && !TextUtils.isEmpty(idNumEdit.getText());
            }
            nextButton.setEnabled(flag);
        }
    }
}
