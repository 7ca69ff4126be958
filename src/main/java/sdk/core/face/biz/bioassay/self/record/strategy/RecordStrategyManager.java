/*
 * Fans face events out to a list of recording strategies. An event equal to the one before it is
 * dropped, and null or disabled entries are skipped.
 */
package sdk.core.face.biz.bioassay.self.record.strategy;

import com.didichuxing.diface.biz.bioassay.self.record.strategy.RecordAction;

import java.util.ArrayList;
import java.util.List;

public class RecordStrategyManager {
    public final RecordStrategyListener listener;
    /**
     * Kept in insertion order; add ignores a strategy already present by equals.
     */
    public final List<RecordStrategy> strategies = new ArrayList<>();
    public RecordAction lastAction;

    public RecordStrategyManager(RecordStrategyListener listener) {
        this.listener = listener;
    }

    public RecordStrategyListener getListener() {
        return listener;
    }

    public void remove(RecordStrategy strategy) {
        strategies.remove(strategy);
    }

    public void add(RecordStrategy st) {
        if (strategies.contains(st)) {
            return;
        }
        strategies.add(st);
    }

    public void clear() {
        strategies.clear();
    }

    public void dispatchAction(RecordAction action) {
        // 如果和上一个响应的action相同则不进行处理
        if (lastAction != null && lastAction == action) {
            return;
        }
        // Stored before the loop and shared by all strategies. clear does not reset it, so a
        // repeated action stays dropped even for strategies added or re-enabled later.
        this.lastAction = action;
        for (RecordStrategy str : strategies) {
            if (str == null) {
                continue;
            }
            if (!str.isEnabled()) {
                continue;
            }
            str.onRecordAction(action);
        }
    }
}
