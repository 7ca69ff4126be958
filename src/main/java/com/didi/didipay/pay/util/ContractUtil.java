/*
 * Builds agreement texts in which one stretch is drawn in color_FF7332 through a NoLineClickSpan
 * whose click handler does nothing. One overload uses a fixed sentence, and the other colors a
 * caller-given range of caller-given text.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.didipay.R;
import com.didi.didipay.pay.view.widget.NoLineClickSpan;

public class ContractUtil {

    public static SpannableString getProtocolString(Context context) {
        String contract = "您已阅读并同意《免密支付服务协议》";
        SpannableString mAgreeSpanable = new SpannableString(contract);
        //变色
        final int color = context.getResources().getColor(R.color.color_FF7332);
        // The span starts after the fixed prefix and runs to the end of the string, so it covers
        // the bracketed agreement title: a 7-character prefix in a 17-character string gives the
        // range 7 to 17.
        int startIndex = "您已阅读并同意".length();
        int endIndex = contract.length();
        // With SPAN_INCLUSIVE_EXCLUSIVE, text later inserted at the span's start is colored and
        // text inserted at its end is not.
        final int spanFlag = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
        mAgreeSpanable.setSpan(new NoLineClickSpan(color) {
            @Override
            public void onClick(@NonNull View view) {

            }
        }, startIndex, endIndex, spanFlag);
        return mAgreeSpanable;
    }

    public static SpannableString getProtocolString(Context context,String agreementContent,int start,int end) {
        // Returns null instead of a span when there is no context, the text is empty, start
        // exceeds end, or end passes the text's length. For "abc" with 1 and 3, "bc" is colored.
        if(context==null || TextUtils.isEmpty(agreementContent) || start>end || !(agreementContent.length()>=end))
            return null;

        SpannableString mContractSpanable = new SpannableString(agreementContent);
        //变色
        final int color = context.getResources().getColor(R.color.color_FF7332);
        final int spanFlag = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
        mContractSpanable.setSpan(new NoLineClickSpan(color) {
            @Override
            public void onClick(@NonNull View view) {

            }
        }, start, end, spanFlag);
        return mContractSpanable;
    }
}
