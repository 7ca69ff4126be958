/*
 * Callback for recording strategies, told when a recording starts and when it ends, with its
 * length in milliseconds.
 */
package sdk.core.face.biz.bioassay.self.record.strategy;

import com.didichuxing.diface.biz.bioassay.self.record.strategy.RecordAction;

public interface RecordStrategyListener {
    /**
     * 录制开始回调
     */
    void onRecordStart(RecordAction action);

    /**
     * 录制结束回调
     */
    void onRecordEnd(int elapsed, RecordAction action);
}
