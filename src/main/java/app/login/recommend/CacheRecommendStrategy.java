/*
 * Second link of the recommendation chain. It recommends third-party login (result 2) when the
 * channel stored as the last third-party login is still listed by OneKeyLoginManager, enabled and
 * available. Otherwise it hands off to OneKeyRecommendStrategy.
 */
package app.login.recommend;

import android.text.TextUtils;

import app.login.state.LoginLogger;
import app.login.store.LoginStore;
import app.thirdparty.OneKeyLoginManager;
import app.thirdparty.ThirdPartyChannel;

public class CacheRecommendStrategy extends RecommendStrategy {
    public static final String TAG = "CacheRecommendStrategy";

    public CacheRecommendStrategy(RecommendFlow recommendFlow) {
        super(recommendFlow);
    }

    @Override
    public void doStrategy() {
        String lastThirdLoginChannel = LoginStore.getInstance().getLastThirdLoginChannel();
        LoginLogger.log("CacheRecommendStrategydoStrategy ");
        // An empty stored channel or a null channel list skips the scan and goes straight to the
        // next strategy.
        if (!(TextUtils.isEmpty(lastThirdLoginChannel) || OneKeyLoginManager.getChannels() == null)) {
            LoginLogger.log("CacheRecommendStrategydoStrategy lastThirdLoginChannel is NoEmpty");
            for (ThirdPartyChannel thirdPartyChannel : OneKeyLoginManager.getChannels()) {
                // The name must match exactly. A disabled or unavailable channel does not match,
                // and the loop goes on to later channels.
                if (thirdPartyChannel.getName().equals(lastThirdLoginChannel) && !thirdPartyChannel.isDisabled() && thirdPartyChannel.isAvailable()) {
                    LoginLogger.log("CacheRecommendStrategydoStrategy third part");
                    // 2 is RecommendFlow.RESULT_THIRD_PARTY. Returning here keeps runNextStrategy
                    // from posting a second result.
                    reportResultCode(2);
                    return;
                }
            }
        }
        runNextStrategy();
    }

    @Override
    public void runNextStrategy() {
        new OneKeyRecommendStrategy(this.flow).doStrategy();
    }
}
