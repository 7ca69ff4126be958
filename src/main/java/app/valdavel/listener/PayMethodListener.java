package app.valdavel.listener;

import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;

/**
 * dcep PayMethodListener
 */
public interface PayMethodListener {
    /**
     * 支付方式选择完成
     */
    void onSelectionConfirmed();

    /**
     * 用户选中某一支付方式时回调给出选择的支付方式（内含选择的钱包信息）
     *
     * @param method 返回所选支付方式
     */
    void onMethodSelected(DcepOrderInfo.PayMethod method);

    /**
     * 用户输入验证码后，校验成功回调给出安全要素凭证
     *
     * @param securityInfo  安全要素凭证
     * @param walletToken   钱包方令牌
     * @param payerBankCode 付款行代码
     * @param bankCode      收款行代码
     */
    void onSecurityInfoReady(DcepPrepayResponse.SecurityInfo securityInfo, String walletToken, String payerBankCode, String bankCode);

    /**
     * 支付失败
     *
     * @param msg 错误信息
     */
    void onError(String msg);

    /**
     * dismiss dialog
     */
    void dismissDialog();

    /**
     * 获取当前选择数字货币钱包ID
     *
     * @return walletId
     */
    String getWalletId();
}
