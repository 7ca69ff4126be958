/*
 * Drops a detection whose label equals 2 and whose confidence is below 0.80. Other labels always
 * pass.
 */
package bankcard.scan;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

/**
 * 过滤掉识别结果可信度太低的结果
 */
public class LowConfidenceFilter extends DetectFilter {

    @Override
    public boolean filter(@NonNull DetectInfo detectInfo) {
        return detectInfo.getLabel() == 2 && detectInfo.getConf() < 0.80f;
    }
}
