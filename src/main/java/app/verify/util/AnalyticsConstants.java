/*
 * String constants for analytics. SourceName values tag events by project, ParamKey names the
 * parameter that carries them, and EventId holds the event ids passed to OmegaTracker.track.
 */
package app.verify.util;

/**
 * 统计常量定义
 */
public class AnalyticsConstants {

    public static class SourceName {

        public static final String mainSource = "acme";
        public static final String sodaSource = "soda";
        public static final String blordSource = "blord";
        /**
         * Chosen by OmegaTracker.sourceName for DIENTERPRISE; VerifyPresenter.channelName does not
         * use it.
         */
        public static final String enterpriseSource = "acmeBiz";

    }

    public static class ParamKey {

        public static final String sourceKey = "source";

    }

    public static class EventId {

        /***
         * 开通快捷支付toneid
         */
        public static final String toneSwitch = "tone_p_x_fcall_openpay_sw";
        /***
         * 点击开通快捷支付toneid
         */
        public static final String openClick = "tone_p_x_openpay_open_ck";
        /***
         * 关闭开通快捷支付toneid
         */
        public static final String closeClick = "tone_p_x_openpay_close_ck";
        /***
         * 开通快捷支付成功toneid
         */
        public static final String successClick = "tone_p_x_openpay_suc_ck";
    }

}
