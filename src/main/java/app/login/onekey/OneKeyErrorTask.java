/*
 * Runs after a failed one-key request: hides the page's loading indicator, then shows the fixed
 * one-key token error string from the callback's context resources.
 */
package app.login.onekey;

import com.didi.one.unifylogin.login.R;

import login.view.contract.PageView;

public class OneKeyErrorTask implements Runnable {
    public final OneKeyCallback callback;

    public OneKeyErrorTask(OneKeyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.presenter.hideLoading();
        PageView presenter = callback.presenter;
        presenter.showError(this.callback.context.getResources().getString(R.string.login_unify_onekey_get_token_error));
    }
}
