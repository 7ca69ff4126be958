package com.didi.universal.pay.biz.ui;

import android.view.View;

import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.biz.model.UniversalViewModel;

/**
 * The cashier's pay view as the managers drive it: loading, content, error and success states,
 * and the model it shows. Written from its callers and its implementation UniversalPayOneCarView.
 */
public interface IUniversalPayView {

    /** What the user or the cashier last did; the view remembers it to retry the same step. */
    enum Action {
        GET_PAY_INFO,
        GET_GUARANTY_INFO,
        CHANGE_GOODS_LIST,
        CLICK_PAY_BTN,
        CLICK_ERROR_DIALOG
    }

    View getView();

    void setViewEnabled(boolean enable);

    void showLoading(Action action, String msg);

    void showContent();

    void showError(ErrorMessage errorMessage);

    void showSuccess();

    void update(UniversalViewModel viewModel);

    Action getLastAction();
}
