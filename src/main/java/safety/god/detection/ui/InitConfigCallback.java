/*
 * Handles the response to the detection init request and turns it into shared configuration and
 * queued work. On a SUCCESS action it copies the server's settings into a fresh DetectConfig,
 * keeping defaults for values out of range, and stores it in ConfigHolder. It then passes the
 * cards to handleCards, which builds one CardDetectPresenter per card and adds it to the
 * activity's TaskQueue. QUIT, any other action and transport failure all end with a report of the
 * shared params map, the progress dialog dismissed, result 110 sent and the activity finished.
 * checkReadyToStart runs only after cards were queued on the success path.
 */
package safety.god.detection.ui;

import android.text.TextUtils;
import android.view.View;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;
import com.didi.safety.god.http.InitConfigResp2;
import com.didi.safety.god.http.SafetyHttp;
import com.didi.safety.god.http.SafetyResponse2;
import com.didi.safety.god2020.ui.CardDetectionAct2;
import com.didi.sdk.view.dialog.ProgressDialogFragment;
import com.google.gson.Gson;

import app.card.detect.CardDetectPresenter;
import app.net.rpc.RpcService;
import safety.god.config.ConfigHolder;
import app.safety.report.ReportUtil;
import app.upgrade.util.Logger;

import java.io.IOException;
import java.util.Map;

/**
 * Every field is set once in the constructor. params is the report map that the callbacks fill in
 * before ReportUtil.report sends it.
 */
public class InitConfigCallback implements RpcService.RpcCallback<SafetyResponse2<InitConfigResp2>> {
    public final Map params;
    public final long startTime;
    public final CardDetectionAct2 activity;
    public final ProgressDialogFragment progressDialog;
    public final View cardView;
    public final View overlayView;

    public InitConfigCallback(final CardDetectionAct2 cardDetectionAct,
                              final Map params,
                              final long startTime,
                              final ProgressDialogFragment progressDialog,
                              final View cardView,
                              final View overlayView) {
        this.activity = cardDetectionAct;
        this.params = params;
        this.startTime = startTime;
        this.progressDialog = progressDialog;
        this.cardView = cardView;
        this.overlayView = overlayView;
    }

    @Override
    public void onSuccess(final SafetyResponse2<com.didi.safety.god.http.InitConfigResp2> msg) {
        // SafetyHttp.a maps the numeric response code to the HttpAction that the switch below
        // branches on. The raw code is stored as apiCode whatever the branch.
        InitConfigResp2 initConfigResp2 = msg.data.result;
        final int action = msg.data.code;
        SafetyHttp.HttpAction httpAction = SafetyHttp.a(action);
        Logger.info("init2 code===" + action + ", action=" + httpAction);
        this.params.put("apiCode", action);

        switch (httpAction) {
            case SUCCESS:
                //埋点开关
                if (initConfigResp2.buried == 0) {
                    ConfigHolder.getInstance().setBuriedEnabled(true);
                } else {
                    ConfigHolder.getInstance().setBuriedEnabled(false);
                }

                //防截屏
                if (initConfigResp2.secure == 0) {
                    ConfigHolder.getInstance().setSecure(true);
                } else {
                    ConfigHolder.getInstance().setSecure(false);
                }

                final ConfigHolder.DetectConfig detectConfig = new ConfigHolder.DetectConfig();
                // With no cards nothing can be detected. The report gets code 2, and
                // handleCards(null) ends the flow with result 110 and a finished activity.
                if (initConfigResp2.getCards().length <= 0) {
                    params.put("code", 2);
                    params.put("errMsg", "cards is empty!!!");
                    handleCards(null);
                    return;
                }

                final Card[] cards = initConfigResp2.getCards();
                detectConfig.waterMarking = initConfigResp2.getWaterMarking();
                // Each of these server values overrides the DetectConfig default only when it is
                // positive, so 0 or a negative number keeps the default.
                if (initConfigResp2.getVideoLength() > 0) {
                    detectConfig.videoLength = initConfigResp2.getVideoLength();
                }
                if (initConfigResp2.getReadyTime() > 0) {
                    detectConfig.readyTime = initConfigResp2.getReadyTime();
                }
                if (initConfigResp2.getDectConf() > 0) {
                    detectConfig.detectConf = initConfigResp2.getDectConf();
                }
                if (initConfigResp2.getRetryTimes() > 0) {
                    detectConfig.retryTimes = initConfigResp2.getRetryTimes();
                }
                if (initConfigResp2.getTimeOutSec() > 0) {
                    detectConfig.timeOutSec = initConfigResp2.getTimeOutSec();
                }
                // Zero is accepted here, unlike the fields above; only a negative value keeps the
                // default.
                if (initConfigResp2.getDelayedFocusTime() >= 0) {
                    detectConfig.delayedFocusTime = initConfigResp2.getDelayedFocusTime();
                }
                if (initConfigResp2.getDetectDownTime() >= 0) {
                    // The server sends seconds and the config holds milliseconds, so 3 becomes
                    // 3000.
                    detectConfig.detectDownTime = initConfigResp2.getDetectDownTime() * 1000;
                }

                // Offsets are clamped to [-1, 1]: 1.5 becomes 1.0, -2 becomes -1.0 and 0.3 is
                // kept. A NaN fails every comparison and leaves the default.
                if (initConfigResp2.getOffsetX() <= 1.0 && initConfigResp2.getOffsetX() >= -1.0) {
                    detectConfig.offsetX = initConfigResp2.getOffsetX();
                } else if (initConfigResp2.getOffsetX() > 1.0) {
                    detectConfig.offsetX = 1.0;
                } else if (initConfigResp2.getOffsetX() < -1.0) {
                    detectConfig.offsetX = -1.0;
                }
                if (initConfigResp2.getOffsetY() <= 1.0 && initConfigResp2.getOffsetY() >= -1.0) {
                    detectConfig.offsetY = initConfigResp2.getOffsetY();
                } else if (initConfigResp2.getOffsetY() > 1.0) {
                    detectConfig.offsetY = 1.0;
                } else if (initConfigResp2.getOffsetY() < -1.0) {
                    detectConfig.offsetY = -1.0;
                }
                // The closed range [0, 1] is accepted here, so both 0 and 1 are stored.
                if (initConfigResp2.getScreenCheckRate() >= 0 && initConfigResp2.getScreenCheckRate() <= 1) {
                    detectConfig.screenCheckRate = initConfigResp2.getScreenCheckRate();
                }
                // The compress rates use an open range (0, 1): 0.8 is stored, while exactly 0 or 1
                // keeps the default.
                if (initConfigResp2.getVideoCompressRate() > 0 && initConfigResp2.getVideoCompressRate() < 1) {
                    detectConfig.videoCompressRate = initConfigResp2.getVideoCompressRate();
                }
                if (initConfigResp2.getScreenPicCompressRate() > 0 && initConfigResp2.getScreenPicCompressRate() < 1) {
                    detectConfig.screenPicCompressRate = initConfigResp2.getScreenPicCompressRate();
                }

                // These switches and the clear-picture proportion are copied with no range check.
                detectConfig.enableNewDetect = initConfigResp2.enableNewDetect;
                detectConfig.failCaseSwitch = initConfigResp2.failCaseSwitch;
                detectConfig.successCaseSwitch = initConfigResp2.successCaseSwitch;
                detectConfig.standardTimeoutSwitch = initConfigResp2.standardTimeoutSwitch;
                detectConfig.clearPicProportion = initConfigResp2.getClearPicProportion();

                // The config is stored before handleCards builds the presenters.
                ConfigHolder.getInstance().setDetectConfig(detectConfig);

                // The success report carries the action code and the whole response serialized as
                // JSON.
                params.put("code", action);
                params.put("params", new Gson().toJson(msg));

                this.handleCards(cards);

                // This runs after the presenters are queued, so the activity can decide whether to
                // start with the task queue already filled.
                CardDetectionAct2.checkReadyToStart(activity);
                break;
            // QUIT reports and finishes directly without going through handleCards, so no
            // presenters are queued and checkReadyToStart is not called.
            case QUIT:
                params.put("costTime", System.currentTimeMillis() - startTime);
                params.put("code", action);
                ReportUtil.report(params, activity.getApplicationContext());
                progressDialog.dismiss();
                this.activity.finish();
                ConfigHolder.getInstance().notifyResult(110, "init失败");
                break;
            default:
                // handleCards writes costTime again just before reporting, so the value set here
                // is replaced.
                params.put("costTime", System.currentTimeMillis() - startTime);
                params.put("code", action);
                handleCards(null);

                break;
        }
    }

    @Override
    public void onFailure(final IOException e) {
        Logger.debug("init2 api failed, msg===" + e.getMessage());
        Logger.logException(e);
        params.put("costTime", System.currentTimeMillis() - startTime);
        params.put("code", 3);
        params.put("errMsg", e.getMessage());
        handleCards(null);
    }

    /**
     * Hands the cards to the activity, reports the params with the elapsed time and dismisses the
     * progress dialog. A non-empty array gives one presenter per card, queued in array order. A
     * null or empty array sends result 110 and finishes the activity.
     */
    private void handleCards(Card[] cards) {
        CardDetectionAct2.setCards(activity, cards);
        params.put("costTime", System.currentTimeMillis() - startTime);
        ReportUtil.report(params, activity.getApplicationContext());
        progressDialog.dismiss();
        if (cards != null && cards.length != 0) {
            for (Card card : cards) {
                // A C1 card with no hint text gets the default hint string before its presenter is
                // built, so the presenter sees the filled-in hint.
                if ("C1".equals(card.getCardName()) && TextUtils.isEmpty(card.getHintWriting())) {
                    card.setHintWriting(activity.getString(R.string.safety_god_detection_car_pre_content));
                }
                CardDetectPresenter presenter =
                        new CardDetectPresenter(activity, cardView, overlayView, CardDetectionAct2.getDetectionHost(activity), card, CardDetectionAct2.getDetectionListener(activity));
                CardDetectionAct2.getTaskQueue(activity).addTask(presenter);
            }
        } else {
            ConfigHolder.getInstance().notifyResult(110, "init失败");
            activity.finish();
        }
    }
}
