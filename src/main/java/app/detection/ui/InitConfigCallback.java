/*
 * Handles the init config response. It turns the response code into an action and adds each
 * outcome to the shared params map. On SUCCESS it copies the server limits into a new
 * DetectConfig, stores it in ConfigHolder, and passes the cards to showCards, which queues one
 * CardCaptureController per card on the activity's TaskChain. QUIT, any other action, a network
 * failure and an empty card list all report and finish the activity. Only QUIT does this without
 * going through showCards.
 */
package app.detection.ui;

import android.text.TextUtils;
import android.view.View;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;
import com.didi.safety.god.http.InitConfigResponseData;
import com.didi.safety.god.http.SafetyHttp;
import com.didi.safety.god.http.SafetyResponse;
import com.didi.safety.god.ui.CardDetectionActivity;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.ProgressDialogFragment;
import com.google.gson.Gson;

import app.net.rpc.RpcService;
import app.safety.capture.core.config.ConfigHolder;
import app.safety.report.ReportUtil;
import app.safety.upload.CardCaptureController;
import app.upgrade.util.Logger;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the init config response: applies the detection config and queues one capture task per card.
 */
public class InitConfigCallback implements RpcService.RpcCallback<SafetyResponse<InitConfigResponseData>> {

    public final CardDetectionActivity activity;
    /**
     * Report map shared with the caller. Each path adds code and costTime, plus apiCode when a
     * response arrives and errMsg for failures, before it is reported.
     */
    public final Map params;
    /**
     * Request start time in epoch milliseconds. costTime is the current time minus this value, so
     * a reply 1500 ms later reports 1500.
     */
    public final long startTime;
    public final ProgressDialogFragment dialog;
    public final View loadingView;
    public final View layout;

    public InitConfigCallback(CardDetectionActivity activity, Map params, long startTime,
                              ProgressDialogFragment dialog, View loadingView, View layout) {
        this.activity = activity;
        this.params = params;
        this.startTime = startTime;
        this.dialog = dialog;
        this.loadingView = loadingView;
        this.layout = layout;
    }

    @Override
    public void onSuccess(SafetyResponse<InitConfigResponseData> response) {
        InitConfigResponseData data = response.getData();
        int code = data.getCode();
        // Only SUCCESS and QUIT have branches of their own; every other action falls to default.
        SafetyHttp.HttpAction action = SafetyHttp.toHttpAction(code);
        Logger.info("init code===" + code + ", action=" + action);
        params.put("apiCode", code);
        switch (action) {
            case SUCCESS: {
                // A zero flag enables the feature and any other value disables it; for example,
                // buried 1 gives setBuriedEnabled(false).
                ConfigHolder.getInstance().setBuriedEnabled(data.buried == 0);
                ConfigHolder.getInstance().setSecureEnabled(data.secure == 0);
                Card[] cards = null;
                ConfigHolder.DetectConfig detectConfig = new ConfigHolder.DetectConfig();
                // An empty card list reports code 2 in place of the server code and ends through
                // showCards(null), which finishes the activity. The new DetectConfig is never
                // stored.
                if (data.getCards().length <= 0) {
                    params.put("code", 2);
                    params.put("errMsg", "cards is empty!!!");
                    showCards(cards);
                    break;
                }
                cards = data.getCards();
                detectConfig.configId = data.getConfigId();
                // Counts and the threshold replace DetectConfig's own values only when positive,
                // so a server 0 keeps the default.
                if (data.getMaxRetry() > 0) {
                    detectConfig.maxRetry = data.getMaxRetry();
                }
                if (data.getMaxFrames() > 0) {
                    detectConfig.maxFrames = data.getMaxFrames();
                }
                if (data.getThreshold() > 0.0f) {
                    detectConfig.threshold = data.getThreshold();
                }
                if (data.getMinFrames() > 0) {
                    detectConfig.minFrames = data.getMinFrames();
                }
                if (data.getMaxPics() > 0) {
                    detectConfig.maxPics = data.getMaxPics();
                }
                // Delay and timeout accept zero. A timeout of 20 seconds is stored as 20000 ms.
                if (data.getDelay() >= 0) {
                    detectConfig.delay = data.getDelay();
                }
                if (data.getTimeoutSeconds() >= 0) {
                    detectConfig.timeoutMillis = data.getTimeoutSeconds() * 1000;
                }
                // minScore may be anywhere in [0, 1], ends included. The ratios must lie strictly
                // inside (0, 1), so 0.0 or 1.0 keeps the default.
                if (data.getMinScore() >= 0.0d && data.getMinScore() <= 1.0d) {
                    detectConfig.minScore = data.getMinScore();
                }
                if (data.getMaxRatio() > 0.0d && data.getMaxRatio() < 1.0d) {
                    detectConfig.maxRatio = data.getMaxRatio();
                }
                if (data.getMinRatio() > 0.0d && data.getMinRatio() < 1.0d) {
                    detectConfig.minRatio = data.getMinRatio();
                }
                // Yaw and pitch are clamped to [-1, 1], so 1.5 becomes 1.0 and -3 becomes -1.0. A
                // NaN fails every comparison and leaves the default.
                if (data.getYawLimit() <= 1.0d && data.getYawLimit() >= -1.0d) {
                    detectConfig.yawLimit = data.getYawLimit();
                } else if (data.getYawLimit() > 1.0d) {
                    detectConfig.yawLimit = 1.0d;
                } else if (data.getYawLimit() < -1.0d) {
                    detectConfig.yawLimit = -1.0d;
                }
                if (data.getPitchLimit() <= 1.0d && data.getPitchLimit() >= -1.0d) {
                    detectConfig.pitchLimit = data.getPitchLimit();
                } else if (data.getPitchLimit() > 1.0d) {
                    detectConfig.pitchLimit = 1.0d;
                } else if (data.getPitchLimit() < -1.0d) {
                    detectConfig.pitchLimit = -1.0d;
                }
                detectConfig.enableNewDetect = data.enableNewDetect;
                detectConfig.failCaseSwitch = data.failCaseSwitch;
                detectConfig.successCaseSwitch = data.successCaseSwitch;
                detectConfig.standardTimeoutSwitch = data.standardTimeoutSwitch;
                detectConfig.extra = data.getExtra();
                // The exit feedback options go to the activity's FeedbackDialog before the config
                // is stored.
                CardDetectionActivity.getFeedbackDialog(activity).setFeedbacks(data.exitCaseSwitch, data.exitCaseOptions);
                // The config is stored before showCards builds the capture controllers.
                ConfigHolder.getInstance().setDetectConfig(detectConfig);
                params.put("code", code);
                params.put("params", new Gson().toJson(response));
                showCards(cards);
                // This path alone hides the loading view; every other path finishes the activity.
                CardDetectionActivity.hideLoading(activity);
                break;
            }
            case QUIT: {
                // QUIT reports directly instead of calling showCards, so no cards are set on the
                // activity and no tasks are queued.
                params.put("costTime", System.currentTimeMillis() - startTime);
                params.put("code", code);
                ReportUtil.report(params, activity.getApplicationContext());
                ToastHelper.h(activity.getApplicationContext(), R.string.safety_keeper_id_validate);
                // The result code is saved as a one-field JSON object before the config is reset.
                // A JSONException is only printed.
                try {
                    JSONObject json = new JSONObject();
                    json.put("code", code);
                    ConfigHolder.getInstance().saveJson(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ConfigHolder.getInstance().reset();
                dialog.dismiss();
                activity.finish();
                break;
            }
            default:
                // costTime is set here and set again inside showCards, which then finishes the
                // activity because the cards are null.
                params.put("costTime", System.currentTimeMillis() - startTime);
                params.put("code", code);
                showCards(null);
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        Logger.log("init api failed, msg===" + e.getMessage());
        Logger.log(e);
        params.put("costTime", System.currentTimeMillis() - startTime);
        params.put("code", 3);
        params.put("errMsg", e.getMessage());
        showCards(null);
    }

    /**
     * Common ending for every path except QUIT. It stores the cards on the activity (null
     * included), reports, and dismisses the dialog. It then either finishes the activity or queues
     * the tasks.
     */
    private void showCards(Card[] cards) {
        CardDetectionActivity.setCards(activity, cards);
        params.put("costTime", System.currentTimeMillis() - startTime);
        ReportUtil.report(params, activity.getApplicationContext());
        dialog.dismiss();
        // Null or empty cards reset ConfigHolder and finish the activity without queuing anything.
        if (cards == null || cards.length == 0) {
            ToastHelper.h(activity.getApplicationContext(), R.string.safety_api_request_timeout);
            ConfigHolder.getInstance().reset();
            activity.finish();
            return;
        }
        Logger.log("tasks size===" + cards.length);
        for (Card cardData : cards) {
            // A C1 card with no hint text gets the default hint from resources; any other card
            // keeps its own, even if empty.
            if ("C1".equals(cardData.getCardName()) && TextUtils.isEmpty(cardData.getHintWriting())) {
                cardData.setHintWriting(activity.getString(R.string.safety_god_detection_car_pre_content));
            }
            CardCaptureController taskBean = new CardCaptureController(activity, loadingView, layout,
                    CardDetectionActivity.getDetectionController(activity), cardData);
            // Tasks are only queued here. They run once TaskChain.startNext is called, for example
            // from DetectionStartRunnable.
            CardDetectionActivity.getTaskChain(activity).addTask(taskBean);
        }
    }
}
