/*
 * Consumer that stores each received integer in the waiting handler's result and calls notify,
 * under the handler's own lock. This ends the wait that WaitForResultHandler's buildResult holds
 * on that same lock.
 */
package jsbridge;

import io.reactivex.functions.Consumer;

public class WaitForValueConsumer implements Consumer<Integer> {
    public final WaitForResultHandler waiter;

    public WaitForValueConsumer(WaitForResultHandler waiter) {
        this.waiter = waiter;
    }

    @Override
    public void accept(Integer value) throws Exception {
        synchronized(this.waiter) {
            this.waiter.result = value;
            this.waiter.notify();
        }

    }
}
