/*
 * Shows the prompt before changing the phone number, on top of AbsPromptFragment. onFillerReady
 * sets the icon, title, warning notice, button text and masked phone, and hides the prompt's
 * content list. setNoticeText and setNextText are overridden, so the notice is always drawn as
 * warning-icon text and the button text goes through setBtnText.
 */
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginFlowPresenter;
import app.login.flow.LoginPresenter;
import login.ui.listener.LoginDialogs;
import app.login.ui.handler.PreSetCellNextClick;
import phone.format.PhoneUtils;

public class PreSetCellFragment extends AbsPromptFragment<LoginPresenter> {
    @Override
    public LoginPresenter createPresenter() {
        return new LoginFlowPresenter<>(this, context);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_SET_CELL;
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.INFO_STYLE;
    }

    @Override
    public void onFillerReady() {
        super.onFillerReady();
        setIconDrawable(LoginDialogs.getThemeDrawable(context, R.attr.login_unify_set_cell_icon));
        setTitle(getString(R.string.login_unify_pre_change_cell_title));
        // isBubble is passed as false, but the override below ignores it either way.
        setNoticeText(false, getString(R.string.login_unify_pre_change_cell_tips));
        setNextText(getString(R.string.login_unify_pre_change_cell_next));
        phoneView.setText(PhoneUtils.maskPhone(messenger.getCell()));
        // The content list is hidden because this page has no list items to show.
        contentList.setVisibility(View.GONE);
    }

    @Override
    public void setNoticeText(boolean isBubble, String text) {
        // Calls made before the view exists do nothing instead of failing. The same holds for
        // setNextText.
        if (warningText != null) {
            warningText.setText(LoginDialogs.buildIconText(context, text,
                    R.drawable.login_unify_icon_info_warning));
        }
    }

    @Override
    public void setNextText(String text) {
        if (nextButton != null) {
            nextButton.setBtnText(text);
        }
    }

    @Override
    public void bindListeners() {
        // The next handler gets this fragment.
        nextButton.setOnClickListener(new PreSetCellNextClick(this));
    }

    @Override
    public boolean isInputPage() {
        return false;
    }
}
