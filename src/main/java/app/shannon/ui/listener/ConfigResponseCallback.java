/*
 * Handles the reply to the detection config request. The response code is mapped to an action. On
 * success with cards, reply values that pass range checks go into a fresh DetectConfig, which is
 * stored in ConfigHolder. Then one CardDetectTask per card is queued and onConfigLoaded runs. A
 * quit action closes the dialog and the activity and reports result 110. Any other action, an
 * empty card list or a network failure goes through showCards(null), which also reports 110 and
 * finishes.
 */
package app.shannon.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;
import com.didi.safety.god.http.SafetyHttp;
import com.didi.safety.god.http.SafetyResponse;
import com.didi.safety.shannon.http.ShannonConfigResp;
import com.didi.safety.shannon.ui.ShannonDetectAct;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

import app.net.rpc.RpcService;
import safety.god.config.ConfigHolder;
import app.upgrade.util.Logger;
import app.safety.flow.CardDetectTask;

import java.io.IOException;

public class ConfigResponseCallback implements RpcService.RpcCallback<SafetyResponse<ShannonConfigResp>> {
    public final ShannonDetectAct act;
    public final ProgressDialogFragment progressDialog;
    public final View guideView;
    public final View detectionView;

    public ConfigResponseCallback(ShannonDetectAct act, ProgressDialogFragment progressDialog, View guideView, View detectionView) {
        this.act = act;
        this.progressDialog = progressDialog;
        this.guideView = guideView;
        this.detectionView = detectionView;
    }

    @Override
    public void onSuccess(SafetyResponse<ShannonConfigResp> resp) {
        ShannonConfigResp config = resp.getData();
        int code = config.getCode();
        SafetyHttp.HttpAction action = SafetyHttp.getAction(code);
        Logger.info("init2 code===" + code + ", action=" + action);
        switch (action) {
            case SUCCESS:
                // Security checks are skipped only when secure is exactly 0. It is set before the
                // card check, so it applies even when no cards come back.
                ConfigHolder.getInstance().setSkipSecure(config.secure == 0);
                // Starts from the defaults of a new DetectConfig, and each guarded field below
                // keeps its default when the server value is out of range.
                ConfigHolder.DetectConfig detectConfig = new ConfigHolder.DetectConfig();
                if (config.getCards().length > 0) {
                    Card[] cards = config.getCards();
                    detectConfig.detectType = config.getDetectType();
                    // Zero is allowed for retry and fail counts. The timeouts and the interval
                    // need a value above 0, so detectTimeout 0 keeps the default.
                    if (config.getMaxRetryCount() >= 0) {
                        detectConfig.maxRetryCount = config.getMaxRetryCount();
                    }
                    if (config.getDetectTimeout() > 0) {
                        detectConfig.detectTimeout = config.getDetectTimeout();
                    }
                    if (config.getGuideTimeout() > 0) {
                        detectConfig.guideTimeout = config.getGuideTimeout();
                    }
                    if (config.getCaptureInterval() > 0) {
                        detectConfig.captureInterval = config.getCaptureInterval();
                    }
                    if (config.getFailTimes() >= 0) {
                        detectConfig.failTimes = config.getFailTimes();
                    }
                    // The match threshold accepts the closed range 0 to 1. Blur and light accept
                    // only the open range, so 0.0 or 1.0 leaves their defaults.
                    if (config.getMatchThreshold() >= 0.0 && config.getMatchThreshold() <= 1.0) {
                        detectConfig.matchThreshold = config.getMatchThreshold();
                    }
                    if (config.getBlurThreshold() > 0.0 && config.getBlurThreshold() < 1.0) {
                        detectConfig.blurThreshold = config.getBlurThreshold();
                    }
                    if (config.getLightThreshold() > 0.0 && config.getLightThreshold() < 1.0) {
                        detectConfig.lightThreshold = config.getLightThreshold();
                    }
                    detectConfig.checkCameraFocus = config.checkCameraFocus;
                    detectConfig.failCaseSwitch = config.failCaseSwitch;
                    detectConfig.successCaseSwitch = config.successCaseSwitch;
                    detectConfig.standardTimeoutSwitch = config.standardTimeoutSwitch;
                    detectConfig.algoConfig = config.getAlgoConfig();
                    // The config is stored before showCards creates and queues the tasks.
                    ConfigHolder.getInstance().setDetectConfig(detectConfig);
                    showCards(cards);
                    // Runs once showCards has queued one task per card.
                    ShannonDetectAct.onConfigLoaded(this.act);
                } else {
                    showCards(null);
                }
                return;
            case QUIT:
                this.progressDialog.dismiss();
                this.act.finish();
                // Unlike showCards, this path neither calls setCards nor queues any task.
                ConfigHolder.getInstance().notifyResult(110, "init失败");
                return;
            default:
                showCards(null);
                return;
        }
    }

    @Override
    public void onFailure(IOException e) {
        Logger.error("init2 api failed, msg===" + e.getMessage());
        Logger.logException(e);
        showCards(null);
    }

    /**
     * setCards is called even with null, so every failure path passes through it before the dialog
     * is dismissed.
     */
    private void showCards(Card[] cards) {
        ShannonDetectAct.setCards(this.act, cards);
        this.progressDialog.dismiss();
        if (cards == null || cards.length == 0) {
            ConfigHolder.getInstance().notifyResult(110, "init失败");
            this.act.finish();
            return;
        }
        for (Card card : cards) {
            // Only a C1 card with a null or empty hint gets the default string resource, and other
            // cards keep the server text.
            if ("C1".equals(card.getCardName()) && TextUtils.isEmpty(card.getHintWriting())) {
                card.setHintWriting(this.act.getString(R.string.safety_god_detection_car_pre_content));
            }
            // Every task shares the activity's guide view, detection view and detect helper. Tasks
            // run in card order as playNext is called.
            CardDetectTask task = new CardDetectTask(this.act, this.guideView, this.detectionView, ShannonDetectAct.getDetectHelper(this.act), card);
            ShannonDetectAct.getTaskQueue(this.act).enqueue(task);
        }
    }
}
