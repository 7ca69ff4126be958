/*
 * Drops a recognition whose card number is empty, shorter than 13 or longer than 19 characters.
 * CardNumberVoter buckets the same range.
 */
package bankcard.scan;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.RecongnitionInfo;

/**
 * 检查卡号长度是否在标准范围内
 */
public class RecognitionLengthFilter extends RecognitionFilter {

    @Override
    public boolean filter(@NonNull RecongnitionInfo detectInfo) {
        return TextUtils.isEmpty(detectInfo.getCardNumber()) || detectInfo.getCardNumber().length() < 13
                || detectInfo.getCardNumber().length() > 19;
    }
}
