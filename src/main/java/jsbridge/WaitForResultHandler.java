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
        // Blocks until the consumer stores the value and notifies. Subscribing inside the lock keeps
        // the consumer, which needs the lock, from notifying before the wait begins.
        synchronized(this) {
            LoginObservables.create().doOnNext(new WaitForValueConsumer(this)).subscribe();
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
