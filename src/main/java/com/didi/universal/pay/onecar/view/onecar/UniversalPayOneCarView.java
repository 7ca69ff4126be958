/*
 * Renders a payment card from a UniversalViewModel and switches it between loading, content, error
 * and success states. update() rebuilds each section in turn: fee rows, jump rows, final fee,
 * internal and third-party channels, pay button and goods. The show* methods swap what infoRoot
 * holds, which is either the inflated contentLayout or a single state view. showLoading records
 * the action in lastAction, and showSuccess and getLastAction later read it to decide whether a
 * result belongs on the pay button or in infoRoot. showPaying and resetPayButton keep the pay
 * button's look and PayModel.status in step, and click handling goes to listener classes that
 * reach back through the static accessors.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.R;
import com.didi.pay.util.CheckNullUtil;
import com.didi.universal.pay.onecar.view.UniversalFailStateView;
import com.didi.universal.pay.onecar.view.UniversalJumpItemView;
import com.didi.universal.pay.onecar.view.UniversalLoadingStateView;
import com.didi.universal.pay.onecar.view.UniversalPaymentBaseLinearLayout;
import com.didi.universal.pay.onecar.view.UniversalTopAreaView;
import com.didi.universal.pay.sdk.util.LogUtil;
import com.didi.universal.pay.sdk.util.UIUtils;

import payment.psnger.view.BillView;
import payment.psnger.view.GoodListListener;
import payment.psnger.view.PaymentToggleListener;
import payment.psnger.view.PaymentView;
import payment.psnger.view.PsngerPaymentView;
import app.unipay.ui.bill.CardDetailClickListener;
import unipay.module.core.onecar.view.panel.listener.InternalPayClickListener;
import app.unipay.ui.bill.MorePaymentClickListener;
import app.unipay.ui.bill.OneCarClickListener;
import app.unipay.ui.bill.OneCarConfirmListener;
import app.unipay.ui.bill.PayItemSelectListener;
import app.unipay.ui.bill.TopAreaClickListener;

import java.util.Iterator;
import java.util.List;

/**
 * Acts as the PaymentView handed to the payment flow; getView returns this instance so the caller
 * can attach it directly.
 */
public class UniversalPayOneCarView extends UniversalPaymentBaseLinearLayout implements PaymentView {
    public static final String TAG = "PayOneCarView";

    public TextView title;
    public RelativeLayout closeLayout;
    public UniversalPayBillView billView;
    public UniversalPayGoodsView goodsView;
    public LinearLayout infoRoot;
    public LinearLayout contentLayout;
    public LinearLayout couponLayout;
    public RollNumberTextView feeView;
    public LinearLayout actionLayout;
    public UniversalPayInternalView internalView;
    public UniversalPayThirdView thirdView;
    public UniversalPayExpandView expandView;
    public UniversalTopAreaView topAreaView;

    /**
     * Holds the pay button and its loading image; hidden in the error state and in loading or
     * success states not caused by the pay button.
     */
    public View buttonView;
    public TextView payButton;
    public ImageView payButtonLoading;

    /**
     * Event reporter supplied through setTracker; several update steps call it without a null
     * check, so it must be set before update runs with coupon, doubt, more-payment or goods data.
     */
    public PsngerPaymentView tracker;
    public UniversalViewModel viewModel;
    /**
     * Action passed to the most recent showLoading; null until the first call.
     */
    public IUniversalPayView.Action lastAction;

    /**
     * When true, updatePayChannels un-hides every third-party channel; listener code writes it
     * through setExpanded.
     */
    public boolean expanded = false;

    public UniversalPayOneCarView(Context context) {
        this(context, null);
    }

    public UniversalPayOneCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public View getView() {
        return this;
    }

    private void initViews() {
        // Inflating with this as the root makes the layout's views children of this LinearLayout,
        // so the findViewById calls below resolve against it.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_payment_view, this);
        title = (TextView) findViewById(R.id.universal_pay_onecar_title);
        closeLayout = (RelativeLayout) findViewById(R.id.universal_pay_onecar_close);
        billView = (UniversalPayBillView) findViewById(R.id.universal_pay_onecar_bill);
        goodsView = (UniversalPayGoodsView) findViewById(R.id.universal_payment_onecar_goods);
        infoRoot = (LinearLayout) findViewById(R.id.universal_pay_info_root);
        contentLayout = (LinearLayout) findViewById(R.id.universal_payment_onecar_content);
        couponLayout = (LinearLayout) findViewById(R.id.universal_payment_onecar_coupon);
        feeView = (RollNumberTextView) findViewById(R.id.universal_payment_onecar_fee);
        actionLayout = (LinearLayout) findViewById(R.id.universal_payment_onecar_action);
        internalView = (UniversalPayInternalView) findViewById(R.id.universal_pay_onecar_internal);
        thirdView = (UniversalPayThirdView) findViewById(R.id.universal_pay_onecar_third);
        expandView = (UniversalPayExpandView) findViewById(R.id.universal_pay_onecar_more);
        buttonView = findViewById(R.id.universal_pay_onecar_button);
        payButton = (TextView) findViewById(R.id.universal_payment_paybtn);
        payButtonLoading = (ImageView) findViewById(R.id.universal_payment_paybtn_loading);

        // The fee font is read from an asset; if loading fails the error is only logged and
        // feeView keeps its default typeface.
        try {
            AssetManager assets = getContext().getAssets();
            Typeface typeface = Typeface.createFromAsset(assets, "Barlow_Medium.ttf");
            feeView.setTypeface(typeface);
        } catch (Exception e) {
            LogUtil.fi(TAG, "set price typeface failed. " + Log.getStackTraceString(e));
        }
        closeLayout.setOnClickListener(new OneCarClickListener(this));
    }

    /**
     * Null or empty titles leave the previous text in place rather than clearing it.
     */
    private void setTitle(String titleStr) {
        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        }
    }

    @Override
    public void setViewEnabled(boolean enable) {
        // Passes the inverse to the base layout's intercept flag, so disabling the view turns
        // interception on.
        setIntercept(!enable);
    }

    @Override
    public void showError(ErrorMessage errorMessage) {
        // removeAllViews also detaches contentLayout from infoRoot, so showContent can later add
        // it back without it already having a parent.
        setViewEnabled(true);
        buttonView.setVisibility(GONE);
        infoRoot.removeAllViews();
        UniversalFailStateView failStateView = new UniversalFailStateView(getContext());
        failStateView.setupView(errorMessage);
        infoRoot.addView(failStateView);
    }

    @Override
    public void showSuccess() {
        // 指示上次的操作。
        if (lastAction == IUniversalPayView.Action.CLICK_PAY_BTN) {
            // A pay-button action ends on the button itself, with the success text in place of the
            // spinner; other actions hide the button and show a success state view in infoRoot.
            buttonView.setVisibility(VISIBLE);
            showPaySuccess();
        } else {
            buttonView.setVisibility(GONE);
            // An existing loading view that is infoRoot's only child is reused and switched to
            // success in place; anything else is cleared and replaced with a new state view.
            if (infoRoot.getChildCount() == 1 && infoRoot.getChildAt(0) instanceof UniversalLoadingStateView) {
                UniversalLoadingStateView stateView = (UniversalLoadingStateView) infoRoot.getChildAt(0);
                stateView.setState(UniversalLoadingStateView.State.SUCCESS_STATE);
                stateView.setText(getResources().getString(R.string.universal_pay_success) + "!");
            } else {
                infoRoot.removeAllViews();
                UniversalLoadingStateView stateView = new UniversalLoadingStateView(getContext());
                stateView.setState(UniversalLoadingStateView.State.SUCCESS_STATE);
                stateView.setText(getResources().getString(R.string.universal_pay_success) + "!");
                infoRoot.addView(stateView);
            }
        }
    }

    @Override
    public void showLoading(IUniversalPayView.Action action, String msg) {
        // Loading disables the view for every action; showContent, showError and update re-enable
        // it.
        this.setViewEnabled(false);
        // Stored before branching so showSuccess can tell a pay-button result from a page-level
        // one.
        this.lastAction = action;
        if (action == IUniversalPayView.Action.CLICK_PAY_BTN) {
            // 指示此次操作为用户支付操作。
            buttonView.setVisibility(VISIBLE);
            showPaying();
        } else if (action == IUniversalPayView.Action.CHANGE_GOODS_LIST) {
            // 切换商品时。
            if (topAreaView != null) {
                // Switching goods only animates the coupon row kept in topAreaView; the rest of
                // the card stays as it is, and with no coupon row nothing visible changes beyond
                // the disabled state.
                topAreaView.startLoading();
            }
        }
        else {
            buttonView.setVisibility(GONE);
            // Same reuse rule as in showSuccess: a lone loading view gets the new state and
            // message, otherwise infoRoot is rebuilt.
            if (infoRoot.getChildCount() == 1 && infoRoot.getChildAt(0) instanceof UniversalLoadingStateView) {
                UniversalLoadingStateView stateView = (UniversalLoadingStateView) infoRoot.getChildAt(0);
                stateView.setState(UniversalLoadingStateView.State.LOADING_STATE);
                stateView.setText(msg);
            } else {
                infoRoot.removeAllViews();
                UniversalLoadingStateView stateView = new UniversalLoadingStateView(getContext());
                stateView.setState(UniversalLoadingStateView.State.LOADING_STATE);
                stateView.setText(msg);
                infoRoot.addView(stateView);
            }
        }
    }

    @Override
    public void showContent() {
        setViewEnabled(true);
        buttonView.setVisibility(VISIBLE);
        // contentLayout becomes infoRoot's only child again; clearing first removes any state view
        // and avoids adding a view that already has a parent, which Android rejects with an
        // exception.
        infoRoot.removeAllViews();
        contentLayout.setVisibility(VISIBLE);
        infoRoot.addView(contentLayout);

        if (topAreaView != null) {
            topAreaView.reset();
        }

        // Also turns a PayModel status of 3 back to 1, so a later update does not bring the
        // spinner back.
        resetPayButton();
    }

    @Override
    public void update(UniversalViewModel viewModel) {
        setViewEnabled(true);
        // Kept so showPaying and resetPayButton can write its PayModel.status.
        this.viewModel = viewModel;

        // The order below matters: updatePayFee reads the visibility that updateTotalFeeList and
        // updateJumpList have just set on couponLayout and actionLayout to choose its margins, and
        // updatePayChannels runs after updateInternalChannels and can hide the shared method line
        // again.
        setTitle(viewModel.title);

        // 费用详情【减抵之类】
        updateTotalFeeList(viewModel);
        // 跳转能力区域
        updateJumpList(viewModel);
        // 最终支付费用
        updatePayFee(viewModel);
        // 内置支付渠道
        updateInternalChannels(viewModel);
        // 三方支付渠道
        updatePayChannels(viewModel);
        // 支付按钮
        updatePayButton(viewModel);

        updateGoods(viewModel);
    }

    @Override
    public BillView getBillView() {
        return billView;
    }

    @Override
    public void setTracker(PsngerPaymentView tracker) {
        this.tracker = tracker;
    }

    @Override
    public void setBillListener(PaymentToggleListener listener) {
        // When the layout has no bill view, the listener is dropped without error.
        UniversalPayBillView billView = this.billView;
        if (billView != null) {
            billView.setListener(listener);
        }
    }

    @Override
    public void setGoodsListener(GoodListListener listener) {
        UniversalPayGoodsView goodsView = this.goodsView;
        if (goodsView != null) {
            goodsView.setListener(listener);
        }
    }

    @Override
    public IUniversalPayView.Action getLastAction() {
        return lastAction;
    }

    /**
     * Static accessors let the listener classes read and write this view's members; setExpanded
     * returns the value it stored so callers can use it inline.
     */
    public static boolean setExpanded(UniversalPayOneCarView view, boolean expanded) {
        view.expanded = expanded;
        return expanded;
    }

    public static PsngerPaymentView getTracker(UniversalPayOneCarView view) {
        return view.tracker;
    }

    public static UniversalPayInternalView getInternalView(UniversalPayOneCarView view) {
        return view.internalView;
    }

    public static UniversalPayExpandView getExpandView(UniversalPayOneCarView view) {
        return view.expandView;
    }

    public static UniversalPayThirdView getThirdView(UniversalPayOneCarView view) {
        return view.thirdView;
    }

    private void updateTotalFeeList(UniversalViewModel viewModel) {
        // Old rows are removed on every update, so repeated updates never stack rows.
        couponLayout.removeAllViews();
        List<UniversalViewModel.TotalFeeItem> totalFeeList = viewModel.mTotalFeeList;
        // The first fee entry is never shown: it is skipped, leaving the model's list intact, before rows
        // are built. Example: 3 entries give 2 rows plus a divider; 1 entry leaves the list empty
        // and the layout is hidden.
        if (totalFeeList != null && totalFeeList.size() != 0) {
            totalFeeList = totalFeeList.subList(1, totalFeeList.size());
            Iterator<UniversalViewModel.TotalFeeItem> it;

            it = totalFeeList.iterator();
            while (it.hasNext()) {
                UniversalViewModel.TotalFeeItem item = (UniversalViewModel.TotalFeeItem) it.next();
                // Each remaining entry becomes a full-width 35dp row; an entry with a non-empty
                // link is built as clickable and gets a listener that receives this view, the row
                // and the entry.
                UniversalTopAreaView feeItemView = new UniversalTopAreaView(getContext());
                if (!TextUtils.isEmpty(item.link)) {
                    // 如果字段link不为空，说明此处需要点击。
                    feeItemView.setData(item.title, item.subtitle, item.amount, item.amountColor, item.hint, true, item.style, item.tagText);
                    feeItemView.setOnClickListener(new TopAreaClickListener(this, feeItemView, item));
                } else {
                    feeItemView.setData(item.title, item.subtitle, item.amount, item.amountColor, item.hint, false, item.style, item.tagText);
                }

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, (int) getContext().getResources().getDimension(R.dimen.dp_35));
                couponLayout.addView(feeItemView, param);
                // 为后面切换券【换卡】做准备。
                if (item.couponFlag == 1) {
                    // The last entry with couponFlag 1 becomes topAreaView, which showLoading and
                    // showContent use; when no entry has the flag the previous reference is kept.
                    topAreaView = feeItemView;
                    tracker.doOmegaEvent("payCard_switchCoupon_sw");
                }
            }
            // A single divider closes the block after all rows.
            couponLayout.addView(new UniverSalPayDividerLine(getContext()));
        }
        // Visibility follows the trimmed list: a model list of one entry gives subList(1, 1),
        // which is empty, so the layout is GONE.
        couponLayout.setVisibility((totalFeeList == null || totalFeeList.size() == 0) ? GONE : VISIBLE);
    }

    private void updatePayFee(UniversalViewModel viewModel) {
        CharSequence showPayFee = viewModel.mShowPayFee;
        // 设置滚动数字的使用
        try {
            // setNumber returns the view, so the roll animation starts in the same statement; any
            // exception falls back to plain text with no animation.
            feeView.setNumber(showPayFee).startAnimation();
        } catch (Exception e) {
            feeView.setText(showPayFee);
        }
        // Fresh params (full width, wrap height) replace the old ones on every update so earlier
        // margins don't carry over; getLayoutParams then returns this same object for the margin
        // change.
        LinearLayout.LayoutParams paramsOfFeeView = new LinearLayout.LayoutParams(-1, -2);
        feeView.setLayoutParams(paramsOfFeeView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) feeView.getLayoutParams();
        feeView.setGravity(Gravity.CENTER_HORIZONTAL);
        // 假设下面的不显示，就把底下补上
        if (couponLayout.getVisibility() == View.GONE &&
                actionLayout.getVisibility() == View.GONE) {
            // Both branches keep 20dp at the sides; with no fee rows and no jump rows the fee gets
            // 34dp above and below, otherwise 15dp above and 0 below.
            params.setMargins(UIUtils.dip2pxInt(getContext(), 20.0F),
                    UIUtils.dip2pxInt(getContext(), 34.0F),
                    UIUtils.dip2pxInt(getContext(), 20.0F),
                    UIUtils.dip2pxInt(getContext(), 34.0F));
            feeView.setLayoutParams(params);
        } else {
            params.setMargins(UIUtils.dip2pxInt(getContext(), 20.0F),
                    UIUtils.dip2pxInt(getContext(), 15.0F),
                    UIUtils.dip2pxInt(getContext(), 20.0F),
                    UIUtils.dip2pxInt(getContext(), 0.0F));
            feeView.setLayoutParams(params);
        }

    }

    private void updateJumpList(UniversalViewModel viewModel) {
        List<UniversalViewModel.JumpItem> jumpItemList = viewModel.mJumplistModel;
        // An empty list only hides actionLayout; old rows stay attached until the next non-empty
        // update clears them.
        if (jumpItemList == null || jumpItemList.size() == 0) {
            actionLayout.setVisibility(GONE);
            return;
        }
        actionLayout.setVisibility(VISIBLE);
        actionLayout.removeAllViews();
        Iterator<UniversalViewModel.JumpItem> it;
        it = jumpItemList.iterator();
        while (it.hasNext()) {
            UniversalViewModel.JumpItem item = (UniversalViewModel.JumpItem) it.next();

            UniversalJumpItemView itemView = new UniversalJumpItemView(getContext());
            itemView.setName(item.name);
            // Only linked items get an icon and a detail click listener; the others show just the
            // name.
            if (!TextUtils.isEmpty(item.link)) {
                itemView.setIconUrl(item.icon, true);
                itemView.setDetailClickListener(new CardDetailClickListener(this, item));
            }
            // Accessibility text is the item's shown text followed by a fixed suffix string.
            itemView.setContentDescription(itemView.getText() + itemView.getContext().getString(R.string.contentDescription_jump));
            actionLayout.addView(itemView);
            // 查看是否需要显示问号
            if (item.doubtFlag == 1) {
                // Reports one event per item flagged 1; the tracker must be set.
                tracker.doOmegaEvent("payCard_doubt_sw");
            }
        }
    }

    private void updateInternalChannels(UniversalViewModel viewModel) {
        // Channels come from a static helper on the model; an empty list hides the internal block
        // and the method divider.
        List<UniversalPayItemModel> channelList = UniversalViewModel.getInternalChannelList(viewModel.paychannelsModel);
        if (CheckNullUtil.checkListEmpty(channelList)) {
            internalView.setVisibility(GONE);
            View methodLineView = findViewById(R.id.universal_pay_method_line);
            methodLineView.setVisibility(GONE);
            return;
        }
        internalView.setVisibility(VISIBLE);
        findViewById(R.id.universal_pay_method_line).setVisibility(VISIBLE);
        internalView.setItems(channelList);
        // A new listener holding this view is attached on every update.
        internalView.setListener(new InternalPayClickListener(this));
    }

    /**
     * Returns true when at least one item is not hidden, checking every item without stopping
     * early. Example: hidden flags [true, false, true] give true; an all-true or empty list gives
     * false.
     */
    private boolean hasVisibleItem(List<UniversalPayItemModel> itemModelList) {
        boolean allHidden = true;
        Iterator<UniversalPayItemModel> it;

        it = itemModelList.iterator();
        while (it.hasNext()) {
            if (!it.next().isHidden) {
                allHidden = false;
            }
        }
        return !allHidden;
    }

    private void updatePayChannels(UniversalViewModel viewModel) {
        // An empty third-party list hides the list, the expand row and the shared method line,
        // even if updateInternalChannels made that line visible.
        List<UniversalPayItemModel> channelList = UniversalViewModel.getPayChannelList(viewModel.paychannelsModel);
        if (CheckNullUtil.checkListEmpty(channelList)) {
            thirdView.setVisibility(GONE);
            expandView.setVisibility(GONE);
            View methodLineView = findViewById(R.id.universal_pay_method_line);
            methodLineView.setVisibility(GONE);
            return;
        }
        // Clearing isHidden changes the models themselves, so every channel stays visible on this
        // and any later update that reuses them.
        if (expanded) {
            Iterator<UniversalPayItemModel> it;
            it = channelList.iterator();
            while (it.hasNext()) {
                it.next().isHidden = false;
            }
        }
        // If any channel is visible the list is shown; if all are hidden, only the expand row
        // appears, and its listener gets the full list.
        if (hasVisibleItem(channelList)) {
            expandView.setVisibility(GONE);
            thirdView.setVisibility(VISIBLE);
            thirdView.setItems(channelList);
        } else {
            // 更多支付渠道。
            tracker.doOmegaEvent("payCard_morepamt_sw");
            expandView.setVisibility(VISIBLE);
            thirdView.setVisibility(GONE);
            expandView.setOnClickListener(new MorePaymentClickListener(this, channelList));
        }
        // The select listener is attached on both paths, even while the list is hidden.
        thirdView.setSelectListener(new PayItemSelectListener(this));
    }

    private void updatePayButton(UniversalViewModel viewModel) {
        UniversalViewModel.PayModel payModel = viewModel.mPayModel;
        // Without a PayModel the button keeps its current look, text and listener.
        if (payModel == null) {
            return;
        }
        // Status 3 shows the spinner, status 2 a disabled button, and any other value enables the
        // button and attaches the confirm listener.
        if (payModel.status == 3) {
            showPaying();
        } else if (payModel.status == 2) {
            showPayDisabled();
        } else {
            resetPayButton();
            payButton.setOnClickListener(new OneCarConfirmListener(this));
        }
        // Example: with status 3 payButton is GONE, so its text is not updated until the button is
        // shown again.
        if (payButton.getVisibility() == View.VISIBLE) {
            payButton.setText(payModel.buttonText);
        }
    }

    private void updateGoods(UniversalViewModel viewModel) {
        // Goods are shown only for list types 1 and 2; the event fires only when goodsView goes
        // from GONE to shown, not on every refresh.
        if (viewModel.mGoodsList != null &&
                (viewModel.mGoodsList.type == 1 || viewModel.mGoodsList.type == 2)) {
            if (goodsView.getVisibility() == View.GONE) {
                tracker.doOmegaEvent("cashier_pkgsug_sw");
            }
            goodsView.setGoodsList(viewModel.mGoodsList);
            goodsView.setVisibility(View.VISIBLE);
        } else {
            goodsView.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the button behind the animated image and records status 3 in the model, so a later
     * update with the same model keeps the spinner; the image's drawable must be an
     * AnimationDrawable or the cast fails.
     */
    private void showPaying() {
        payButton.setVisibility(GONE);
        payButtonLoading.setVisibility(VISIBLE);
        AnimationDrawable animation = (AnimationDrawable) payButtonLoading.getDrawable();
        animation.start();
        if (viewModel != null && viewModel.mPayModel != null) {
            viewModel.mPayModel.status = 3;
        }
    }

    /**
     * Only text and visibility change; the button's enabled state is left as it was.
     */
    private void showPaySuccess() {
        payButtonLoading.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setText(R.string.universal_pay_success);
    }

    /**
     * Keeps the current text, which updatePayButton sets afterwards; no click listener is attached
     * here.
     */
    private void showPayDisabled() {
        payButtonLoading.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(false);
    }

    /**
     * Only status 3 is rewritten to 1; a status of 2 stays in the model even though the button is
     * enabled again.
     */
    private void resetPayButton() {
        payButtonLoading.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(true);
        if (viewModel != null && viewModel.mPayModel != null && viewModel.mPayModel.status == 3) {
            viewModel.mPayModel.status = 1;
        }
    }
}
