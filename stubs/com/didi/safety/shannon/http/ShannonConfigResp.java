/* Stand-in for the safety SDK's card config answer (outside code): the business code, the cards to
 * capture and the detection settings, read by Gson from the gateway's data object. */
package com.didi.safety.shannon.http;

import com.didi.safety.god.http.Card;

public class ShannonConfigResp {
    public int code;
    public int secure;
    public Card[] cards;
    public int detectType;
    public int maxRetryCount = -1;
    public int detectTimeout;
    public int guideTimeout;
    public int captureInterval;
    public int failTimes = -1;
    public double matchThreshold = -1;
    public double blurThreshold;
    public double lightThreshold;
    public boolean checkCameraFocus;
    public boolean failCaseSwitch;
    public boolean successCaseSwitch;
    public boolean standardTimeoutSwitch;
    public String algoConfig;

    public int getCode() {
        return code;
    }

    public Card[] getCards() {
        return cards != null ? cards : new Card[0];
    }

    public int getDetectType() {
        return detectType;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public int getDetectTimeout() {
        return detectTimeout;
    }

    public int getGuideTimeout() {
        return guideTimeout;
    }

    public int getCaptureInterval() {
        return captureInterval;
    }

    public int getFailTimes() {
        return failTimes;
    }

    public double getMatchThreshold() {
        return matchThreshold;
    }

    public double getBlurThreshold() {
        return blurThreshold;
    }

    public double getLightThreshold() {
        return lightThreshold;
    }

    public String getAlgoConfig() {
        return algoConfig;
    }
}
