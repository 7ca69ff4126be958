/*
 * Payment screen view that inflates its layout into itself and implements the interface the pay
 * presenter drives. Through that interface the presenter switches between a loading panel and the
 * content. It also pushes a code object, which is drawn as both a QR code and a barcode next to
 * the default bank card, and asks for one- or two-button dialogs. Taps on back, the barcode, the
 * card row and the trade-details row go to shared listener classes. The last code shown is kept so
 * the full-screen barcode can open from it, and the static getPayCallBack and openFullBar helpers
 * give outside code the stored callback and that action.
 */
package com.didi.didipay.qrcode.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.didi.didipay.R;
import com.didi.didipay.pay.view.loadingstate.DidipayLoadingStateView;
import com.didi.didipay.qrcode.model.QrCardInfo;
import com.didi.didipay.qrcode.model.QrCodeInfo;
import com.didi.didipay.qrcode.view.dialog.AlertDialogFragment;

import shared.common.barcode.QrCodeUtil;
import shared.common.pay.qrcode.presenter.PayCallBack;
import shared.common.pay.qrcode.view.BackClickListener;
import shared.common.pay.qrcode.view.BankCardClickListener;
import shared.common.pay.qrcode.view.BarClickListener;
import shared.common.pay.qrcode.view.IQrPayView;
import shared.common.pay.qrcode.view.TradeClickListener;
import shared.common.pay.qrcode.view.dialog.DialogListener;
import shared.common.pay.qrcode.view.dialog.SingleButtonListener;

import java.util.List;

public class DidipayQrPayView extends LinearLayout implements IQrPayView {

    public LinearLayout contentLayout;
    public RelativeLayout loadingLayout;
    public DidipayLoadingStateView loadingView;

    public TextView bankCardName;
    public ImageView bankCardIcon;
    public ImageView barCodeImage;
    public ImageView qrCodeImage;

    public PayCallBack payCallBack;
    public QrCodeInfo qrCodeInfo;

    public DidipayQrPayView(Context context) {
        // Delegates here so that both constructors inflate and bind the views through initView.
        this(context, null);
    }

    public DidipayQrPayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls below search inside this view.
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_activity_qrpay, this);

        contentLayout = findViewById(R.id.didipay_qr_code_content);
        loadingLayout = findViewById(R.id.didipay_qr_code_loading);
        loadingView = findViewById(R.id.didipay_qr_code_loading_bar);

        // 返回键
        findViewById(R.id.didipay_qrcode_back).setOnClickListener(new BackClickListener(this));

        // bar
        barCodeImage = findViewById(R.id.didipay_qrcode_bar);
        // The barcode image gets a tap listener; the QR image gets none.
        barCodeImage.setOnClickListener(new BarClickListener(this));
        qrCodeImage = findViewById(R.id.didipay_qrcode_qr);

        // 银行卡图标与卡名
        findViewById(R.id.didipay_qrcode_bankcard).setOnClickListener(new BankCardClickListener(this));
        bankCardIcon = findViewById(R.id.didipay_qrcode_bankcard_icon);
        bankCardName = findViewById(R.id.didipay_qrcode_bankcard_name);

        // 交易明细
        findViewById(R.id.didipay_qrcode_trade).setOnClickListener(new TradeClickListener(this));
    }

    @Override
    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void showContent() {
        // The trade-details row is clickable only while the content is visible; showLoading turns
        // it off again.
        findViewById(R.id.didipay_qrcode_trade).setClickable(true);
        contentLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
    }

    @Override
    public void showLoading() {
        findViewById(R.id.didipay_qrcode_trade).setClickable(false);
        contentLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
        // The state and text are set on every call, so the loading view returns to its loading
        // state each time the screen shows loading.
        loadingView.changeState(DidipayLoadingStateView.State.LOADING_STATE);
        loadingView.setText(getResources().getString(R.string.didipay_loding_main_text));
    }

    /**
     * 查找默认的银行卡
     */
    private QrCardInfo findDefaultCard(QrCodeInfo qrCodeInfo) {
        // Returns the first card flagged as default, in list order. It returns null when the list
        // is null, empty or has no default, and then the card row keeps its current content.
        List<QrCardInfo> cardInfos = qrCodeInfo.bank_card_list;
        if (cardInfos == null || cardInfos.size() <= 0) {
            return null;
        }
        for (QrCardInfo cardInfo : qrCodeInfo.bank_card_list) {
            if (cardInfo.is_default) {
                return cardInfo;
            }
        }
        return null;
    }

    @Override
    public void showQrCodeInfo(QrCodeInfo qrCodeInfo) {
        // A null code object is ignored, leaving the previous code, card and stored qrCodeInfo in
        // place.
        if (qrCodeInfo == null) {
            return;
        }
        // Stored before drawing so that showFullBar later opens the same code that is on screen.
        this.qrCodeInfo = qrCodeInfo;
        showQrCode(qrCodeInfo.qr_code);
        showBankCard(findDefaultCard(qrCodeInfo));
    }

    /**
     * 显示二维码和条形码
     * @param code 码数据
     */
    private void showQrCode(String code) {
        // The same code string feeds both images: the QR code uses a single 160dp size and the
        // barcode is 300dp by 100dp, each truncated to whole pixels.
        qrCodeImage.setImageBitmap(QrCodeUtil.createQrCode(code, (int)getResources().getDimension(R.dimen.ddpay_160dp)));
        // 条形码
        barCodeImage.setImageBitmap(QrCodeUtil.createBarCode(code,
                (int)getResources().getDimension(R.dimen.ddpay_300dp),
                (int)getResources().getDimension(R.dimen.ddpay_100dp)));
    }

    @Override
    public void showConfirmDialog(String text, String leftText, String rightText, DialogListener listener) {
        // The content is made visible and the loading panel hidden before the dialog opens, so the
        // dialog appears over the content rather than over the loading state.
        contentLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        // The view's context is cast to FragmentActivity to reach its fragment manager, so hosting
        // this view elsewhere would throw ClassCastException. Both dialog methods show their
        // dialog under the same tag.
        new AlertDialogFragment.Builder()
                .setLeftHidden(false)
                .setCancelable(false)
                .setMessage(text)
                .setLeftText(leftText)
                .setRightText(rightText)
                .setListener(listener)
                .build()
                .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "DidipayQrPayView");
    }

    @Override
    public void showSingleDialog(String text, String rightText, SingleButtonListener listener) {
        contentLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        // Works like the confirm dialog, but the left button is hidden and no left text is set,
        // leaving one right-side button.
        new AlertDialogFragment.Builder()
                .setLeftHidden(true)
                .setCancelable(false)
                .setMessage(text)
                .setRightText(rightText)
                .setListener(listener)
                .build()
                .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "DidipayQrPayView");
    }

    /**
     * 显示银行卡数据
     */
    private void showBankCard(QrCardInfo qrCardInfo) {
        if (qrCardInfo == null) {
            return;
        }
        // The icon is loaded asynchronously by Glide as a bitmap, and only when a logo value is
        // present; otherwise the existing image stays.
        if (!TextUtils.isEmpty(qrCardInfo.logo_mini)) {
            Glide.with(getContext())
                    .asBitmap().load(qrCardInfo.logo_mini)
                    .into(bankCardIcon);
        }
        // The name text is replaced only when getCardName returns non-empty text.
        if (!TextUtils.isEmpty(qrCardInfo.getCardName()))
        bankCardName.setText(qrCardInfo.getCardName());
    }

    /********************************************** 点击事件 ***********************************************/

    /**
     * 打开全屏bar
     */
    private void showFullBar() {
        // Does nothing until a code has been shown. The whole code object goes to the full-screen
        // activity under the "extraCodeInfo" key, which that activity reads back.
        if (qrCodeInfo != null) {
            Intent intent = new Intent(getContext(), DidipayFullBarActivity.class);
            intent.putExtra("extraCodeInfo", qrCodeInfo);
            getContext().startActivity(intent);
        }
    }

    /**
     * 获取支付的回调
     */
    public static PayCallBack getPayCallBack(DidipayQrPayView view) {
        // Returns null until setPayCallBack has been called on the given view.
        return view.payCallBack;
    }

    /**
     * 供点击事件打开全屏bar
     */
    public static void openFullBar(DidipayQrPayView view) {
        // Reaches the private showFullBar, which does nothing unless showQrCodeInfo has already
        // stored a code.
        view.showFullBar();
    }

}
