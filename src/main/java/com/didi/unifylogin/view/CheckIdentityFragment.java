/*
 * Collects a user name and an identity card number for an identity check on the current account's
 * phone. createContentView looks up the header, the masked-phone label, the next button and both
 * inputs. initViews then fills the title, icon and masked phone. bindListeners puts a watcher on
 * each input and a confirm click handler built from this fragment on the next button. The watchers
 * keep next disabled until both fields hold text, and the CheckIdentityPresenter reads the values
 * back through getUserName, getIdNumber and getCredential.
 */
package com.didi.unifylogin.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginCustomButton;

import app.login.flow.LoginPresenter;
import login.ui.listener.LoginDialogs;
import account.security.CheckIdentityPresenter;
import app.login.flow.view.CheckIdentityView;
import phone.format.PhoneUtils;
import net.melsatia.TextWatcherAdapter;
import app.login.ui.handler.CheckIdentityConfirmClick;
import app.login.ui.view.UserNameView;

public class CheckIdentityFragment extends AbsLoginBaseFragment<CheckIdentityView> implements UserNameView {


    public TextView phoneText;
    public EditText nameInput;
    public EditText idInput;

    /**
     * These static accessors expose the inherited messenger, presenter and next button to code
     * outside the fragment, such as the confirm click handler that is given this fragment.
     */
    public static FragmentMessenger getMessenger(CheckIdentityFragment fragment) {
        return fragment.messenger;
    }

    public static LoginPresenter getPresenter(CheckIdentityFragment fragment) {
        return fragment.presenter;
    }

    public static LoginCustomButton getNextButton(CheckIdentityFragment fragment) {
        return fragment.nextButton;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.login_unify_check_certification));
        setIcon(LoginDialogs.getThemeDrawable(context, R.attr.login_unify_check_identity_icon));
        // Needs phoneText already assigned by createContentView; the cell comes from the messenger
        // and is shown only in masked form.
        phoneText.setText(PhoneUtils.maskPhone(messenger.getCell()));
    }

    @Override
    public void bindListeners() {
        nameInput.addTextChangedListener(new ButtonStateWatcher());
        idInput.addTextChangedListener(new ButtonStateWatcher());
        nextButton.setOnClickListener(new CheckIdentityConfirmClick(this));
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.INFO_STYLE;
    }

    /**
     * Each input gets its own instance, and each instance checks both fields, so an edit in either
     * one re-evaluates the button. For example, name "Li" with an empty ID leaves it disabled, and
     * typing the first ID digit enables it.
     */
    class ButtonStateWatcher extends TextWatcherAdapter {
        public ButtonStateWatcher() {
        }

        @Override
        public void afterTextChanged(Editable s) {
            nextButton.setEnabled(!TextUtils.isEmpty(getUserName()) && !TextUtils.isEmpty(getIdNumber()));
        }
    }

    @Override
    public CheckIdentityView createPresenter() {
        return new CheckIdentityPresenter(this, context);
    }

    @Override
    public String getUserName() {
        // Returns null while the input is not yet bound; TextUtils.isEmpty treats that null as
        // empty, so the watcher keeps the button disabled.
        return nameInput != null ? nameInput.getText().toString() : null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.login_unify_fragment_check_identity, parent, false);
        titleView = root.findViewById(R.id.login_unify_tv_title);
        infoImage = root.findViewById(R.id.login_unify_info_image);
        phoneText = root.findViewById(R.id.login_user_phone);
        nextButton = root.findViewById(R.id.btn_next);
        nameInput = root.findViewById(R.id.login_unify_input_name);
        idInput = root.findViewById(R.id.login_unify_input_id);
        return root;
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CHECK_IDENTITY;
    }

    @Override
    public String getIdNumber() {
        return idInput != null ? idInput.getText().toString() : null;
    }

    /** The credential this page supplies beside the user name: the identity card number. */
    @Override
    public String getCredential() {
        return getIdNumber();
    }
}
