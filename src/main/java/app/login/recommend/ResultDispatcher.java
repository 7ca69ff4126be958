/*
 * Runnable that RecommendStrategy.reportResult posts to the main thread. It passes one code and
 * its params, null from reportResultCode, to the strategy's callback.
 */
package app.login.recommend;

import java.util.Map;

public class ResultDispatcher implements Runnable {
    public final int resultCode;
    public final Map resultParams;
    public final RecommendStrategy strategy;

    public ResultDispatcher(RecommendStrategy recommendStrategy, int resultCode, Map resultParams) {
        this.strategy = recommendStrategy;
        this.resultCode = resultCode;
        this.resultParams = resultParams;
    }

    @Override
    public void run() {
        // The callback field is read when the runnable runs, not when it is posted.
        this.strategy.callback.onResult(this.resultCode, this.resultParams);
    }
}
