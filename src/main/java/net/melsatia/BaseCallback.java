/*
 * Base RPC callback that turns a login network reply into page updates: it hides the page's
 * loading indicator, shows a network-error title on a null reply or a transport failure, and
 * otherwise passes the reply to the subclass's handleResponse. When handleResponse returns false,
 * the server's error text is shown, or a generic network-error string if that text is empty. bind
 * runs from both constructors and sets the page, the loading flag and the context that the
 * fallback string is read from.
 */
package net.melsatia;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;

import login.view.contract.PageView;
import app.login.store.LoginStore;
import app.net.rpc.RpcService;

import java.io.IOException;

/**
 * 网络请求基类
 */
public abstract class BaseCallback<T extends BaseResponse>
        implements RpcService.RpcCallback<T> {
    public PageView page;
    public Context context;
    public boolean showLoading = true;

    public BaseCallback(@NonNull PageView page) {
        bind(page, true);
    }

    public BaseCallback(PageView page, boolean showLoading) {
        bind(page, showLoading);
    }

    public void bind(PageView page, boolean showLoading) {
        this.page = page;
        this.showLoading = showLoading;
        // Prefer the activity's application context; when the page has no activity, fall back to
        // the store's context.
        Activity activity = page.getBaseActivity();
        if (activity != null) {
            context = activity.getApplicationContext();
        } else {
            context = LoginStore.getContext();
        }
    }

    @Override
    public void onSuccess(T response) {
        if (showLoading) {
            page.hideLoading();
        }
        if (response == null) {
            page.setTitleResId(R.string.login_unify_net_error);
            return;
        }

        // handleResponse returns true when it has consumed the reply; false means the page should
        // show an error.
        if (!handleResponse(response)) {
            String errMsg = !TextUtils.isEmpty(response.error) ? response.error
                    : context.getResources().getString(R.string.login_unify_net_error);
            page.showError(errMsg);
        }
    }

    @Override
    public void onFailure(IOException e) {
        // Unlike onSuccess, this hides loading even when showLoading is false.
        page.hideLoading();
        page.setTitleResId(R.string.login_unify_net_error);
    }

    public abstract boolean handleResponse(T response);
}
