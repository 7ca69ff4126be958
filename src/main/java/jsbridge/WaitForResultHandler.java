package jsbridge;

import app.ui.input.LoginObservables;

import app.factories.annotation.AutoRegister;

import java.util.HashMap;
import java.util.Map;

/**
 * Blocks its bridge thread until WaitForValueConsumer delivers a value, then returns it under
 * "data".
 */
@AutoRegister(ResultConverter.class)
public class WaitForResultHandler extends BaseBridgeHandler {
    public int result;

    @Override
    public Map<String, Object> buildResult(Object params) {
        LoginObservables.create().doOnNext(new WaitForValueConsumer(this)).subscribe();
        // Blocks until the consumer stores the value and notifies.
        synchronized(this) {
            try {
                // An interrupt ends the wait early, leaving result at its prior value, which
                // starts as 0.
                this.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return new HashMap<String, Object>() {
            {
                this.put("data", WaitForResultHandler.this.result);
            }
        };
    }
}
