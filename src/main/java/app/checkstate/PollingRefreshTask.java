/*
 * Background loop, started by StateChangeHandler, that keeps refreshing the check-state display
 * for a burst after a state change.
 */
package app.checkstate;

import com.didi.sdk.push.ui.CheckStateActivity;

public class PollingRefreshTask implements Runnable{
    public final StateChangeHandler owner;

    public PollingRefreshTask(StateChangeHandler stateChangeHandler) {
        this.owner = stateChangeHandler;
    }

    // 10 秒内每 10 毫秒刷新一次状态
    @Override
    public void run() {
        long start = System.currentTimeMillis();

        // Runs for about 10000 ms in 10 ms steps, which is roughly 1000 updateState calls. An
        // interrupt only cuts one sleep short, and the loop keeps going.
        while (System.currentTimeMillis() - start < 10000) {
            CheckStateActivity.updateState(owner.activity);

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                ;
            }
        }
    }
}
