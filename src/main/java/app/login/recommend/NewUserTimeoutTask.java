package app.login.recommend;

import app.login.state.LoginLogger;

import java.util.TimerTask;

public class NewUserTimeoutTask extends TimerTask {
    public final NewUserRecommendStrategy strategy;

    public NewUserTimeoutTask(NewUserRecommendStrategy strategy) {
        this.strategy = strategy;
    }

    // Gives up waiting for the phone number and marks the strategy as timed out.
    @Override
    public void run() {
        LoginLogger.log("NewUserRecommendStrateg NewUserRecommendStrategy preGetPhone timeout");
        strategy.reportResultCode(0);
        this.strategy.phoneTimedOut = true;
    }
}
