/*
 * Account-deletion page built on the prompt layout. initData lets the base fill the page first,
 * then sets its own image, title and button text and hides the phone hint. showDeleteConfirmDialog
 * and showDeleteContents are the DeleteAccountView callbacks. The second turns the response items
 * into PromptContent entries under a new list adapter.
 */
package com.didi.unifylogin.view;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.entity.PromptContent;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.utils.LoginState;

import app.ui.view.DisplayUtils;
import login.ui.listener.LoginDialogs;
import account.security.DeleteAccountPresenter;
import app.login.flow.view.CancelAccountView;
import app.login.ui.handler.CancelFragmentActionClick;
import app.login.ui.handler.CancelFragmentConfirmClick;
import app.login.ui.handler.CancelFragmentEmptyClick;
import app.login.adapter.PromptContentAdapter;
import app.login.ui.view.DeleteAccountView;

import java.util.ArrayList;
import java.util.List;

public class CancelFragment extends AbsPromptFragment<CancelAccountView> implements DeleteAccountView {

    public PromptContentAdapter adapter;

    @Override
    public void initData() {
        // super runs first so the values set below replace any set from page data.
        super.initData();
        setInfoImage(LoginDialogs.getThemeDrawable(context, R.attr.login_unify_delete_account_icon));
        setTitle(getString(R.string.login_unify_str_cancel_account_title));
        nextButton.setBtnText(context.getString(R.string.login_unify_str_cancel_account_btn));
        setPhoneHintVisible(false);
    }

    @Override
    public void showDeleteConfirmDialog() {
        // The delete button runs CancelFragmentActionClick and the cancel button runs
        // CancelFragmentEmptyClick.
        showTwoButtonDialog(getString(R.string.login_unify_confirm_delete_account), getString(R.string
                .login_unify_str_confirm_cancel), getString(R.string.login_unify_str_dialog_delete_btn), getString(R
                .string.login_unify_str_cancel_btn), new CancelFragmentActionClick(this), new
                CancelFragmentEmptyClick(this));
    }

    @Override
    public void initListener() {
        // Replaces the parent listener setup, so only the next button gets a listener here.
        nextButton.setOnClickListener(new CancelFragmentConfirmClick(this));
    }

    @Override
    public LoginState getLoginStateValue() {
        return LoginState.STATE_CANCEL;
    }

    @Override
    public CancelAccountView createPresenter() {
        return new DeleteAccountPresenter(this, context);
    }

    @Override
    public boolean canGoBack() {
        // Back navigation is disabled on this page.
        return false;
    }

    @Override
    public void showDeleteContents(List<DeleteAccountResponse.DeleteContent> promptContents) {
        // A null or empty list leaves the current adapter and items unchanged.
        if (promptContents != null && promptContents.size() > 0) {
            List<PromptContent> promptContentList = new ArrayList<>();
            for (DeleteAccountResponse.DeleteContent content : promptContents) {

                if (content.getType() == DeleteAccountResponse.DeleteContent.TYPE_SPACED) {
                    // A single TYPE_SPACED item sets a 16 dp divider for the whole list, and it is
                    // never reset for later lists.
                    contentList.setDividerHeight(DisplayUtils.dp2px(context, 16f));
                }

                // Type, title and content are copied field by field into a new PromptContent.
                promptContentList.add(new PromptContent().setType(content.getType()).setTitle(content.getTitle()).setContent(content.getContent()));
            }

            adapter = new PromptContentAdapter(context, promptContentList);
            // The adapter is replaced rather than updated, so the list shows only this call's
            // items.
            contentList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

}
