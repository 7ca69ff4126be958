package cardscan.ui;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加银行卡页面的埋点
 */
public class BankCardOmega {

    /**
     * 单例模式实现
     */
    private static class InstanceHolder {
        /**
         * The holder class is loaded on first getInstance, which creates a single lazy instance.
         */
        public static BankCardOmega INSTANCE = new BankCardOmega();
        public static BankCardOmega getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 对外提供获取单例的接口
     *
     * @return 单例
     */
    public static BankCardOmega getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 埋点 添加银行卡页面 ———— 进入页面
     */
    public void trackEnterOcrPage() {
        Omega.trackEvent("addBankCard_enter_OCR_page");
    }

    /**
     * 埋点 添加银行卡页面 ———— 点击切换按钮
     */
    public void trackSwitchButton() {
        Omega.trackEvent("addBankCard_click_switchBtn");
    }


    /**
     * 埋点 添加银行卡页面 ———— 确认按钮
     */
    public void trackConfirmButton() {
        Omega.trackEvent("addBankCard_click_OcrcardNo_confirmBtn");
    }

    /**
     * 埋点 添加银行卡页面 ———— 展示确认弹框
     */
    public void trackShowModal() {
        Omega.trackEvent("addBankCard_show_OcrcardNoModal");
    }

    /**
     * 埋点 添加银行卡页面 ———— OCR识别结果
     *
     * @param state 识别结果，true 记为 1，false 记为 0
     * @param time  OCR识别时长
     */
    public void trackOcrResult(boolean state, long time) {
        Map<String, Object> params = new HashMap<>();
        // The flag is sent as a number, 1 or 0.
        params.put("state", state ? 1 : 0);
        // Sent unchanged. For example, success with 1200 records state=1, time=1200.
        params.put("time", time);
        Omega.trackEvent("addBankCard_ocr_result", params);
    }
}
