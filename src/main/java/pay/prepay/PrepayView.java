/*
 * Draws the prepay and guaranty payment page and routes its clicks to a CardDetailViewListener. A
 * presenter drives it through the view interface: showLoading, then update with a model, then
 * showContent, showError or showSuccess. The action given to showLoading for a page fetch sets
 * payType, which decides how the pay button, second button, errors and success text behave. update
 * rebuilds the title, fee list and both pay method lists from the model and attaches handler
 * objects that read back this view's callback, protocolSwitch and lists. The protocol checkbox and
 * the pay model's state are linked: toggling the checkbox rewrites the state and runs update
 * again.
 */
package pay.prepay;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.view.dialog.ProgressDialogFragment;
import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.view.UniversalFailStateView;
import com.didi.universal.pay.onecar.view.UniversalPayMethodView;
import com.didi.universal.pay.onecar.view.UniversalPaymentBaseLinearLayout;
import com.didi.universal.pay.onecar.view.UniversalTopAreaView;

import app.util4.MiscUtils;
import app.util.ResourceUtil;

import payment.psnger.view.CardDetailView;
import payment.psnger.view.PayDetailView;
import app.core.pay.universal.onecar.view.contract.CardDetailViewListener;

import java.util.Iterator;
import java.util.List;

/**
 * 预付/担保支付页面
 * 根据页面类型(常量TYPE_PAY、TYPE_GUARANTY)区分UI样式和按钮行为
 */
public class PrepayView extends UniversalPaymentBaseLinearLayout implements CardDetailView, View.OnClickListener {
    //常量
    public static final int TYPE_PAY = 1;
    /**
     * payType holds one of these values; showLoading sets it from the page fetch's action, and it
     * picks the button, error and success handling.
     */
    public static final int TYPE_GUARANTY = 2;
    //Context
    public Context context;
    //模型
    public UniversalViewModel viewModel;
    //视图
    public TextView titleText;//业务标题
    public TextView subtitleText;//支付标题
    public UniversalPayMethodView payMethodView;//支付方式列表
    public UniversalPayMethodView platformMethodView;//平台支付方式
    public LinearLayout feeCouponList;//费用和优惠 列表
    public TextView payListMoreButton;//更多支付方式按钮
    public ImageView payMethodLine;//分割线
    public ImageView protocolSwitch;//协议 复选框
    public LinearLayout protocolLayout;//协议 视图
    public TextView payButton;//支付按钮
    public TextView secondButton;//业务按钮
    public ImageView loadingButtonIcon;//支付按钮等待动画
    public LinearLayout errorLayout;//错误信息视图
    public ImageView loadingIcon;//等待动画
    public TextView loadingText;//等待提示文本
    public LinearLayout loadingLayout;//等待视图
    public LinearLayout bizViewLayout;//页面可见布局
    //业务回调
    public CardDetailViewListener callback;
    // The action of the last loading state, for a poll that repeats it.
    public IUniversalPayView.Action lastAction;
    //请求与渲染结果控制
    public ProgressDialogFragment progressDialog;
    /**
     * Created on the first pay-page error and reused after that; showFailDialog skips it while it
     * is already on screen.
     */
    public FailDialog failDialog;
    /**
     * Hosts progressDialog, the only place this manager is used.
     */
    public FragmentManager fragmentManager;
    //控制是否展开显示全部支付方式项
    public boolean expanded;
    /**
     * 用于区分需要展示UI样式的页面类型
     * @see #TYPE_PAY
     * @see #TYPE_GUARANTY
     */
    public int payType = 1;

    /**
     * initViews runs here, so every view field is set once construction returns.
     */
    public PrepayView(Context context, FragmentManager fragmentManager) {
        super(context, null);
        this.context = context;
        this.fragmentManager = fragmentManager;
        initViews();
    }

    @Override
    public View getView() {
        return this;
    }

    //初始化
    private void initViews() {
        // Inflated into this layout as its parent, so the findViewById calls that follow search
        // the page's own tree.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_prepay_layout, this);
        //业务标题
        titleText = (TextView) findViewById(R.id.universal_prepay_title);
        //支付标题
        subtitleText = (TextView) findViewById(R.id.universal_prepay_subtitle);
        //关闭按钮
        findViewById(R.id.universal_prepay_close).setOnClickListener(this);
        //平台支付方式列表
        platformMethodView = (UniversalPayMethodView) findViewById(R.id.universal_prepay_platform_method);
        //支付方式列表
        payMethodView = (UniversalPayMethodView) findViewById(R.id.universal_prepay_pay_method);
        //费用和优惠列表
        feeCouponList = (LinearLayout) findViewById(R.id.universal_prepay_fee_coupon_list);
        //更多支付方式
        payListMoreButton = (TextView) findViewById(R.id.universal_prepay_pay_list_more);
        //支付按钮
        payButton = (TextView) findViewById(R.id.universal_prepay_btn);
        //业务按钮
        secondButton = (TextView) findViewById(R.id.universal_second_btn);
        //支付按钮等待动画
        loadingButtonIcon = (ImageView) findViewById(R.id.universal_prepay_btn_loading);
        //分割线
        payMethodLine = (ImageView) findViewById(R.id.universal_prepay_pay_method_line);
        //错误信息
        errorLayout = (LinearLayout) findViewById(R.id.universal_guaranty_error_layout);
        //Loading布局
        loadingLayout = (LinearLayout) findViewById(R.id.universal_prepay_loading);
        //Loading提示信息
        loadingText = (TextView) findViewById(R.id.universal_prepay_loading_text);
        //Loading图标
        loadingIcon = (ImageView) findViewById(R.id.universal_prepay_loading_icon);
        //协议链接
        findViewById(R.id.universal_prepay_protocol_url).setOnClickListener(this);
        //协议layout
        protocolLayout = (LinearLayout) findViewById(R.id.universal_prepay_protocol_ll);
        //协议switch
        protocolSwitch = (ImageView) findViewById(R.id.universal_prepay_protocol_switch);
        protocolSwitch.setOnClickListener(this);
        // The switch starts checked, which matches pay model state 1. SelectedPayItemHandler and
        // PlatformPayItemHandler ignore item clicks while it is unchecked.
        protocolSwitch.setSelected(true);
        //页面可见布局
        bizViewLayout = (LinearLayout) findViewById(R.id.universal_prepay_biz_view);
        //设置页面事件
        payButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Fast repeated clicks are dropped before anything else, including close.
        if (MiscUtils.isFastDoubleClick()) {
            return;
        }
        // Without a callback no click has any effect, including toggling the protocol switch.
        if (callback == null) {
            return;
        }
        int i = v.getId();
        if (i == R.id.universal_prepay_close) {
            callback.onCloseClick();
            return;
        }
        // The pay button calls guaranty or pay according to the payType set by the last page
        // fetch's showLoading.
        if (i == R.id.universal_prepay_btn) {
            if (payType == TYPE_GUARANTY) {
                callback.onGuarantyClick();
            } else {
                callback.onPayClick();
            }
            return;
        }
        if (i == R.id.universal_prepay_protocol_switch) {
            toggleProtocol();
            return;
        }
        if (i == R.id.universal_prepay_protocol_url) {
            // Reports an event with this name through the callback before opening the protocol.
            callback.doOmegaEvent("prepayment_agreement_ck");
            callback.onProtocolClick();
            return;
        }
        // On guaranty pages the second button fetches the pay info again; on pay pages it runs the
        // business action.
        if (i == R.id.universal_second_btn) {
            if (payType == TYPE_GUARANTY) {
                callback.doGetPayInfo();
            } else {
                callback.onSecondBtnClick();
            }
        }
    }

    //设置点击页面其他视图，是否可点击
    @Override
    public void setViewEnabled(boolean enabled) {
        // The flag is inverted: disabling the page turns interception on.
        setIntercept(!enabled);
    }

    //展示预付请求后的UI，重置数据
    @Override
    public void showContent() {
        // Clears every waiting state a showLoading call may have left: the full-page loader, the
        // progress dialog and the pay button spinner. setPayButtonEnabled also resets pay model
        // state 3 back to 1.
        errorLayout.setVisibility(View.GONE);
        hideLoading();
        dismissProgressDialog();
        setPayButtonEnabled();
        if (progressDialog != null && progressDialog.isAdded()) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    //展示并处理异常信息
    @Override
    public void showError(ErrorMessage message) {
        // Loading and the progress dialog are cleared and the page body is hidden, so only the
        // error remains: an inline fail state on guaranty pages, a dialog on pay pages.
        hideLoading();
        dismissProgressDialog();
        bizViewLayout.setVisibility(View.GONE);
        if (payType == TYPE_GUARANTY) {
            showFailState(message);
        } else {
            showFailDialog(message);
        }
    }

    @Override
    public IUniversalPayView.Action getLastAction() {
        return lastAction;
    }

    //展示等待视图
    @Override
    public void showLoading(IUniversalPayView.Action action, String text) {
        // Recorded for every action, including the pay button and polls, so getLastAction returns
        // the most recent one.
        lastAction = action;
        errorLayout.setVisibility(View.GONE);
        if (action == IUniversalPayView.Action.GET_PAY_INFO || action == IUniversalPayView.Action.GET_GUARANTY_INFO) {
            // Only the page fetches set payType, so the pay button's loading and the result polls
            // keep the page's error, button and success handling.
            payType = action == IUniversalPayView.Action.GET_GUARANTY_INFO ? TYPE_GUARANTY : TYPE_PAY;
            showLoadingText(text);//加载等待视图
        } else if (action == IUniversalPayView.Action.CLICK_PAY_BTN) {
            showPayButtonLoading();//支付等待
        } else {
            // Any other action, meaning anything but the two page fetches and the pay button
            // click, shows the blocking progress dialog.
            showProgressDialog();//等待结果
        }
    }

    //支付成功显示业务按钮文案
    @Override
    public void showSuccess() {
        errorLayout.setVisibility(View.GONE);
        // Only the pay button changes here: it reappears with the success text for the current
        // payType. The lists and second button stay as update left them.
        showPaySuccess();
    }

    /**
     * 向视图填充所有支付项需要的数据模型
     * 提示：需要根据页面类型做视图显示状态处理
     */
    @Override
    public void update(UniversalViewModel data) {
        // The model is stored even when it is null, so a later toggleProtocol only flips the
        // switch and redraws nothing.
        viewModel = data;
        if (data == null)
            return;
        //是否需要显示显示 协议和支付方式的分割线
        protocolLayout.setVisibility(data.isGuarantyView?View.INVISIBLE:View.VISIBLE);
        payMethodLine.setVisibility(data.isGuarantyView?View.GONE:View.VISIBLE);
        //填充业务标题和支付标题
        setTitle(data.title, data.subTitle);
        //填充 费用和优惠列表项
        updateFeeList(data);
        //填充 平台支付方式列表
        updatePlatformMethods(data);
        //填充 支付方式列表
        updatePayMethods(data);
        //填充 支付按钮
        setPayBtnText(data.mPayModel);
        //填充业务按钮
        setSecondBtnText(data.mPayModelSecond);
    }

    /**
     * 设置业务标题和支付标题文案
     */
    private void setTitle(CharSequence title, CharSequence subTitle) {
        CharSequence mainTitle = title;
        // Falls back to the default prepay title when the title is null, empty, or equal to the
        // generic universal_title string. For example, a model whose title is that generic text
        // still shows the prepay title.
        if (mainTitle == null || TextUtils.isEmpty(mainTitle.toString()) || TextUtils.equals(mainTitle, getResources().getString(R.string.universal_title))) {
            mainTitle = getResources().getString(R.string.universal_prepay_title);
        }
        CharSequence subTitleText = subTitle;
        // Only a null or empty subtitle falls back to the default description.
        if (subTitleText == null || TextUtils.isEmpty(subTitleText.toString())) {
            subTitleText = getResources().getString(R.string.universal_prepay_description);
        }
        titleText.setText(mainTitle);
        subtitleText.setText(subTitleText);
    }

    /**
     * 设置费用和优惠列表项
     */
    private void updateFeeList(UniversalViewModel data) {
        // Rows are rebuilt from nothing on every update, so old rows and their listeners are
        // dropped.
        feeCouponList.removeAllViews();
        List<UniversalViewModel.TotalFeeItem> feeList = data.mTotalFeeList;
        if (feeList == null || feeList.size() == 0) {
            feeCouponList.setVisibility(View.GONE);
            return;
        }
        feeCouponList.setVisibility(View.VISIBLE);
        for (UniversalViewModel.TotalFeeItem item : feeList) {
            UniversalTopAreaView areaView = new UniversalTopAreaView(getContext());
            // Only rows with a detail URL are marked clickable, through the true flag, and get a
            // FeeItemClickListener. Other rows show the same data with no click action.
            if (!TextUtils.isEmpty(item.detailUrl)) {
                areaView.setData(item.name, item.desc, item.value, item.valueDesc, item.tag, true, "", item.extra);
                areaView.setOnClickListener(new FeeItemClickListener(this, item));
            } else {
                areaView.setData(item.name, item.desc, item.value, item.valueDesc, item.tag, false, "", item.extra);
            }
            feeCouponList.addView(areaView);
        }
    }

    /**
     * 设置平台支付方式项
     */
    private void updatePlatformMethods(UniversalViewModel data) {
        List<UniversalPayItemModel> platformItems = UniversalViewModel.getPlatformItems(data.paychannelsModel);
        if (platformItems == null || platformItems.size() == 0) {
            platformMethodView.setVisibility(View.GONE);
            return;
        }
        platformMethodView.setVisibility(View.VISIBLE);
        platformMethodView.setPayItems(platformItems);
        // The handler is replaced on every update; an empty or null item list returned above
        // leaves the list hidden and its old handler in place.
        platformMethodView.setItemClickListener(new PlatformPayItemHandler(this));
    }

    /**
     * 设置支付方式项
     * 提示：未展开时部分项隐藏，点击更多显示全部
     */
    private void updatePayMethods(UniversalViewModel data) {
        final List<UniversalPayItemModel> payItems = UniversalViewModel.getPayItems(data.paychannelsModel);
        if (payItems == null || payItems.size() == 0) {
            payMethodView.setVisibility(View.GONE);
            payListMoreButton.setVisibility(View.GONE);
            return;
        }
        // Once show more has been pressed, expanded stays true, so every later update clears the
        // hidden flags before the items are set and the list stays fully open.
        if (expanded) {
            for (UniversalPayItemModel item : payItems) {
                item.isHidden = false;
            }
        }
        payMethodView.setVisibility(View.VISIBLE);
        // setPayItems is called twice, first with the whole channel model and then with the pay
        // item list. The more button is shown only when the view reports hasMore after the second
        // call, and its listener holds this same item list.
        payMethodView.setPayItems(data.paychannelsModel);
        setMethodClickListener(payMethodView,data.isGuarantyView);
        payMethodView.setPayItems(payItems);
        if (payMethodView.hasMore()) {
            payListMoreButton.setVisibility(View.VISIBLE);
            payListMoreButton.setOnClickListener(new ShowMoreClickListener(this, payItems));
        } else {
            payListMoreButton.setVisibility(View.GONE);
        }
    }

    //设置支付项点击监听
    private void setMethodClickListener(UniversalPayMethodView methodView,boolean isGuaranty) {
        // Guaranty pages use PayItemHandler, which ignores the protocol switch. Pay pages use
        // SelectedPayItemHandler, which requires the switch to be checked and also opens state 3
        // links.
        if(isGuaranty){
            methodView.setItemClickListener(new PayItemHandler(this,methodView));
        } else {
            methodView.setItemClickListener(new SelectedPayItemHandler(this,methodView));
        }
    }

    /**
     * 设置业务回调
     */
    @Override
    public void setViewListener(CardDetailViewListener callback) {
        this.callback = callback;
    }

    /** The first commit's form of the setter: a PayDetailView is the same listener. */
    @Override
    public void setPayDetailView(PayDetailView payDetailView) {
        this.callback = payDetailView;
    }

    //============================================= begin handle pay button ================================================

    //设置页面可支付状态
    private void setPayBtnText(UniversalViewModel.PayModel payInfo) {
        // A null pay model leaves the button as it was.
        if (payInfo == null) {
            return;
        }
        // State 1 enables the button, 2 disables it and 3 shows the spinner. Any other value
        // changes only the text, and only if the button is visible.
        if (payInfo.state == 1) {//可支付
            setPayButtonEnabled();
        } else if (payInfo.state == 2) {//不可支付
            setPayButtonDisabled();
        } else if (payInfo.state == 3) {//点击支付后
            showPayButtonLoading();
        }
        //显示支付按钮文案
        if (payButton.getVisibility() == View.VISIBLE) {
            // In state 3 the button is GONE, so its text stays unchanged until a later enabled or
            // disabled state shows it again.
            payButton.setText(payInfo.text);
        }
    }

    private void setSecondBtnText(UniversalViewModel.PayModel payInfo){
        // A null model or empty text hides the second button completely.
        if(payInfo==null || TextUtils.isEmpty(payInfo.text)){
            secondButton.setVisibility(View.GONE);
            return;
        }
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(payInfo.text);
    }

    //切换协议状态
    private void toggleProtocol() {
        // The switch flips even without a model. The pay model state is written only when the
        // model, its pay model and its channels all exist.
        protocolSwitch.setSelected(!protocolSwitch.isSelected());
        if(viewModel==null || viewModel.mPayModel==null || viewModel.paychannelsModel == null){
            return;
        }
        // Checked maps to state 1 (can pay) and unchecked to state 2 (cannot pay). update then
        // redraws the whole page, so a state 3 spinner is replaced by the enabled or disabled
        // button.
        if(protocolSwitch.isSelected()){
            viewModel.mPayModel.state = 1;
        } else {
            viewModel.mPayModel.state = 2;
        }
        update(viewModel);
    }

    /**
     * 设置页面支付按钮禁用
     */
    private void setPayButtonDisabled() {
        loadingButtonIcon.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
        payButton.setEnabled(false);
    }

    /**
     * 设置页面支付按钮启用
     */
    private void setPayButtonEnabled() {
        loadingButtonIcon.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
        payButton.setEnabled(true);
        // A state 3 left from a pay click is reset to 1, so the next update does not bring the
        // spinner back. States 1 and 2 are left as they are.
        if(viewModel!=null && viewModel.mPayModel!=null && viewModel.mPayModel.state == 3){
            viewModel.mPayModel.state = 1;
        }
    }

    //============================================= begin handle loadingView ================================================

    //等待支付按钮
    private void showPayButtonLoading() {
        payButton.setVisibility(View.GONE);
        // The icon's drawable must be an AnimationDrawable, because it is cast and started right
        // after.
        loadingButtonIcon.setVisibility(View.VISIBLE);
        //播放等待动画
        ((AnimationDrawable)loadingButtonIcon.getDrawable()).start();
        // Storing state 3 in the model makes a later update, such as a protocol toggle, keep the
        // spinner until setPayButtonEnabled resets it.
        if(viewModel!=null && viewModel.mPayModel!=null){
            viewModel.mPayModel.state = 3;
        }
    }

    //支付成功按钮
    private void showPaySuccess() {
        // The spinner is hidden and the button shown again, but the button's enabled flag is left
        // as it was.
        loadingButtonIcon.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
        if (payType == TYPE_GUARANTY) {
            payButton.setText(R.string.universal_guaranty_success);
        } else {
            payButton.setText(R.string.universal_pay_success);
        }
    }

    //加载等待视图
    private void showLoadingText(String loadingText) {
        bizViewLayout.setVisibility(View.GONE);
        this.loadingText.setText(loadingText);
        // The rotation starts only when the layout is not already shown, so repeated calls do not
        // restart it. It turns the icon 0 to 359 degrees around its center
        // every 1.5 s, with no end.
        if (loadingLayout.getVisibility() != View.VISIBLE) {
            RotateAnimation rotate = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotate.setDuration(1500L);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setFillAfter(true);
            rotate.setInterpolator(new LinearInterpolator());
            loadingIcon.startAnimation(rotate);
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    //支付中显示等待
    private void showProgressDialog() {
        // Built once with the query loading text, then reused for every later call.
        if(progressDialog == null){
            progressDialog = new ProgressDialogFragment();
            String title = ResourceUtil.getString(context, R.string.universal_prepay_queryloading);
            progressDialog.setContent(title, false);
        }
        // The isAdded check means several non-fetch showLoading calls in a row add the fragment
        // only once.
        if(!progressDialog.isAdded()){
            progressDialog.show(fragmentManager, "");
        }
    }

    //============================================= begin handle failView ================================================

    //显示担保请求异常状态
    private void showFailState(ErrorMessage message){
        errorLayout.setVisibility(View.VISIBLE);
        // The error area is emptied and filled again on each error, so only the latest message is
        // shown.
        errorLayout.removeAllViews();
        UniversalFailStateView failStateView = new UniversalFailStateView(getContext());
        failStateView.setupView(message);
        errorLayout.addView(failStateView);
    }

    //展示异常信息弹窗
    private void showFailDialog(ErrorMessage message) {
        // Built once, centered, and sized to a fraction of the screen width.
        if (failDialog == null) {
            failDialog = new FailDialog(context, R.style.Translucent_NoTitle_Dialog);
            Window window = failDialog.getWindow();
            WindowManager.LayoutParams param = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            WindowManager manager = failDialog.getWindow().getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            // Width is 80% of the display. For example, on a 1080-pixel-wide screen the dialog is
            // (int)(1080 × 0.8) = 864 pixels wide.
            param.width = (int) (metrics.widthPixels * 0.8D);
            window.setAttributes(param);
        }
        // While the dialog is on screen, a new error is dropped rather than replacing the current
        // message.
        if (failDialog.isShowing()) {
            return;
        }
        failDialog.showMessage(message);
        failDialog.show();
    }

    //============================================= end ================================================

    private void dismissProgressDialog() {
        // Does nothing when the dialog was never shown or is already gone.
        if (progressDialog != null && progressDialog.isAdded()) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    private void hideLoading() {
        // Stops the rotation started in showLoadingText, so the next full-page loading starts it
        // again, and shows the page body.
        loadingIcon.clearAnimation();
        loadingLayout.setVisibility(View.GONE);
        bizViewLayout.setVisibility(View.VISIBLE);
    }
}
