/*
 * Contract for a push subscriber. PushManager files it under the string key of its push type, and
 * topic-based dispatch calls onPush only when the message topic equals getTopic.
 */
package app.push.dispatch;

import com.didi.sdk.push.manager.DPushType;

public interface PushListener {

    DPushType getPushType();
    void onPush(PushMessage pushMessage);
    /**
     * Topic filter
     */
    String getTopic();


    /**
     * Topic definition
     */
    interface PushTopics {
        /**
         * Pay info topic
         */
        String PAY_INFO_TOPIC = "pay_info_topic";

        String EMPTY_INFO_TOPIC = "empty_info_topic";

        String TRY_DRIVER_TOPIC = "try_driver";

        int PAY_INFO_CODE = 0X010C; // 268

        /**
         * 0x0103 is decimal 259.
         */
        int TRY_DRIVER_CODE = 0x0103;

        String ORDER_CODE = "262";
    }

    interface ShanghaiTopics {

        String SHANGHAI_TOPIC = "shanghai_topic";
    }
}
