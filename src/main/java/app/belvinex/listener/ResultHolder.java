/*
 * Wrapper that carries one DiFaceResult as an EventBus2 event, posted by the failed-result click
 * listeners.
 */
package app.belvinex.listener;

import com.didichuxing.diface.core.DiFaceResult;

public class ResultHolder {
    public final DiFaceResult result;

    public ResultHolder(DiFaceResult result) {
        this.result = result;
    }
}
