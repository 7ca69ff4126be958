/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): the passenger payment view
 * of the cashier's payment screen. It shows the order (title, fee rows with their details), the
 * platform's own channels and the third-party ones (hidden ones behind "more"), the pay button,
 * loading, errors in place and success; taps reach the manager's view listener through the
 * cashier's click listeners (pay/prepay).
 */
package com.didi.universal.pay.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.onecar.R;

import java.util.List;

import app.core.pay.universal.onecar.view.contract.PayViewListener;
import pay.prepay.CloseClickListener;
import pay.prepay.MorePaymentsClickListener;
import pay.prepay.PayItemClickHandler;
import pay.prepay.PayItemSelectHandler;
import pay.prepay.PsngerFeeItemClickListener;
import payment.psnger.view.GoodListListener;
import payment.psnger.view.PrePayPresenterView;
import payment.psnger.view.PrePayView;

public class UniversalPsngerPaymentView extends UniversalPaymentBaseLinearLayout implements PrePayView, View.OnClickListener {
    private final TextView titleView;
    private final LinearLayout feeList;
    private final LinearLayout content;
    private final LinearLayout stateLayout;
    private final UniversalPayMethodView platformList;
    private final UniversalPayMethodView payList;
    private final TextView moreView;
    private final TextView payButton;
    private PayViewListener presenter;
    /** The host's view, told the order's title and subtitle on each update. */
    private PrePayPresenterView presenterView;
    private GoodListListener goodListListener;
    private Action lastAction;
    private boolean allPaymentsShown;
    /** The pay button's own text, shown again once a query's loading text is taken back. */
    private CharSequence payText;

    public UniversalPsngerPaymentView(Context context) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.universal_psnger_payment_view, this);
        titleView = findViewById(R.id.universal_psnger_payment_title);
        feeList = findViewById(R.id.universal_psnger_payment_fees);
        content = findViewById(R.id.universal_psnger_payment_content);
        stateLayout = findViewById(R.id.universal_psnger_payment_state);
        platformList = findViewById(R.id.universal_psnger_payment_platform);
        payList = findViewById(R.id.universal_psnger_payment_channels);
        moreView = findViewById(R.id.universal_psnger_payment_more);
        payButton = findViewById(R.id.universal_psnger_payment_btn);
        payButton.setOnClickListener(this);
        findViewById(R.id.universal_psnger_payment_close).setOnClickListener(new CloseClickListener(this));
        platformList.setItemClickListener(new PayItemClickHandler(this));
        payList.setItemClickListener(new PayItemSelectHandler(this));
    }

    public static PayViewListener getPresenter(UniversalPsngerPaymentView view) {
        return view.presenter;
    }

    public static PayViewListener getPresenterView(UniversalPsngerPaymentView view) {
        return view.presenter;
    }

    /** The platform's own channels. */
    public static UniversalPayMethodView getPayItemListView(UniversalPsngerPaymentView view) {
        return view.platformList;
    }

    /** The third-party channels. */
    public static UniversalPayMethodView getPayMethodListView(UniversalPsngerPaymentView view) {
        return view.payList;
    }

    public static View getMorePaymentsView(UniversalPsngerPaymentView view) {
        return view.moreView;
    }

    public static void setAllPaymentsShown(UniversalPsngerPaymentView view, boolean shown) {
        view.allPaymentsShown = shown;
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) {
            presenter.onPayClick();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setViewListener(PayViewListener listener) {
        this.presenter = listener;
    }

    @Override
    public void setPresenterView(PrePayPresenterView prePayPresenterView) {
        this.presenterView = prePayPresenterView;
    }

    @Override
    public void setGoodListListener(GoodListListener goodListListener) {
        this.goodListListener = goodListListener;
    }

    @Override
    public Action getLastAction() {
        return lastAction;
    }

    @Override
    public void setViewEnabled(boolean enable) {
        setIntercept(!enable);
    }

    @Override
    public void showLoading(Action action, String msg) {
        lastAction = action;
        setViewEnabled(false);
        // a retry from the error in place (CLICK_ERROR_DIALOG) shows its query where the error was
        if (action == Action.CLICK_PAY_BTN) {
            payButton.setEnabled(false);
            if (payText == null) {
                payText = payButton.getText();
            }
            payButton.setText(R.string.universal_prepay_queryloading);
        } else {
            showState(msg);
        }
    }

    @Override
    public void showContent() {
        setViewEnabled(true);
        stateLayout.setVisibility(GONE);
        content.setVisibility(VISIBLE);
        payButton.setEnabled(true);
        if (payText != null) {
            payButton.setText(payText);
            payText = null;
        }
    }

    @Override
    public void showError(ErrorMessage errorMessage) {
        setViewEnabled(true);
        content.setVisibility(GONE);
        stateLayout.removeAllViews();
        UniversalFailStateView failStateView = new UniversalFailStateView(getContext());
        failStateView.setupView(errorMessage);
        stateLayout.addView(failStateView);
        stateLayout.setVisibility(VISIBLE);
    }

    @Override
    public void showSuccess() {
        setViewEnabled(true);
        content.setVisibility(VISIBLE);
        stateLayout.setVisibility(GONE);
        payButton.setEnabled(false);
        payButton.setText(R.string.universal_pay_success);
    }

    @Override
    public void update(UniversalViewModel viewModel) {
        if (viewModel == null) {
            return;
        }
        setViewEnabled(true);
        titleView.setText(TextUtils.isEmpty(viewModel.title) ? getResources().getString(R.string.universal_title) : viewModel.title);
        if (presenterView != null) {
            presenterView.setTitle(viewModel.title);
            presenterView.setSubtitle(viewModel.subTitle);
        }
        feeList.removeAllViews();
        if (viewModel.mTotalFeeList != null) {
            for (UniversalViewModel.TotalFeeItem item : viewModel.mTotalFeeList) {
                UniversalTopAreaView row = new UniversalTopAreaView(getContext());
                boolean detail = !TextUtils.isEmpty(item.detailUrl);
                row.setData(item.name, item.desc, item.value, item.valueDesc, item.tag, detail, "", item.extra);
                if (detail) {
                    row.setOnClickListener(new PsngerFeeItemClickListener(this, item));
                }
                feeList.addView(row);
            }
        }
        List<UniversalPayItemModel> platform = UniversalViewModel.getPlatformItems(viewModel.paychannelsModel);
        platformList.setPayItems(platform);
        platformList.setVisibility(platform.isEmpty() ? GONE : VISIBLE);
        List<UniversalPayItemModel> third = UniversalViewModel.getPayItems(viewModel.paychannelsModel);
        if (allPaymentsShown) {
            for (UniversalPayItemModel item : third) {
                item.isHidden = false;
            }
        }
        payList.setPayItems(third);
        payList.setVisibility(third.isEmpty() ? GONE : VISIBLE);
        if (payList.hasMore()) {
            moreView.setVisibility(VISIBLE);
            moreView.setOnClickListener(new MorePaymentsClickListener(this, third));
        } else {
            moreView.setVisibility(GONE);
        }
        UniversalViewModel.PayModel pay = viewModel.mPayModel;
        if (pay != null) {
            payText = null;
            payButton.setText(pay.text);
            payButton.setEnabled(pay.state == 1);
        }
    }

    private void showState(String msg) {
        content.setVisibility(GONE);
        stateLayout.removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(TextUtils.isEmpty(msg) ? getResources().getString(R.string.universal_prepay_queryloading) : msg);
        stateLayout.addView(text);
        stateLayout.setVisibility(VISIBLE);
    }
}
