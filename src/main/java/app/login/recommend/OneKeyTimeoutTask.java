package app.login.recommend;

import app.login.state.LoginLogger;

import java.util.TimerTask;

public class OneKeyTimeoutTask extends TimerTask {
    public final OneKeyRecommendStrategy strategy;

    public OneKeyTimeoutTask(OneKeyRecommendStrategy strategy) {
        this.strategy = strategy;
    }

    // Gives up waiting for the phone number and marks the strategy as timed out.
    @Override
    public void run() {
        LoginLogger.log("OneKeyRecommendStrategy->getting phone timeout");
        strategy.reportResultCode(0);
        this.strategy.phoneTimedOut = true;
    }
}
