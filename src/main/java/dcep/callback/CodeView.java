package dcep.callback;

import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

/**
 * Desc: 安全验证码的回调接口
 */
public interface CodeView {

    /**
     * 重发验证码的倒计时
     *
     * @param leftSecond 还剩的秒数
     */
    void onResendCountdown(int leftSecond);

    /**
     * 安全验证码校验成功
     */
    void onVerifySuccess(DcepUnifyResponse response, int verifyType);

    /**
     * 安全验证码校验失败
     */
    void onVerifyError(DcepUnifyResponse response, int verifyType);

    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 显示网络异常
     */
    void showNetworkError();

}
