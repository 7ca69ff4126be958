/*
 * Orders detection boxes from highest to lowest confidence for the interceptor's TreeSets.
 */
package app.aoe.bankocr;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

import java.util.Comparator;

public class ConfidenceComparator implements Comparator<DetectInfo> {
    public final BankOcrInterceptor owner;

    public ConfidenceComparator(BankOcrInterceptor owner) {
        this.owner = owner;
    }

    @Override
    public int compare(DetectInfo lhs, DetectInfo rhs) {
        // Equal confidences compare as 0, which a TreeSet treats as the same element.
        return Float.compare(rhs.getConf(), lhs.getConf());
    }
}
