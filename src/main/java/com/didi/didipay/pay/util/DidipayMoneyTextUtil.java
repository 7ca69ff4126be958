/*
 * Builds SpannableStrings for amount text in which a part marked by braces is drawn at a given dp
 * size. getMoneySS takes the positions of the first '{' and the last '}', strips every brace from
 * the text, and applies an AbsoluteSizeSpan over the marked part. That span uses the requested
 * size if the text holds any digit and the fixed label size otherwise. getMoneySS2 follows the
 * same steps as getMoneySS(price, size).
 */
package com.didi.didipay.pay.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 抽取代码中的，金额文本的处理方案
 */
public class DidipayMoneyTextUtil {

    /**
     * Default size for the marked part in getMoneySS(price); every size here is in dp because the
     * spans are built with dip set to true.
     */
    public static final int ABSOLUTESIZESPAN_ESTIMATE_NUMBER_DP = 50;
    public static final int ABSOLUTESIZESPAN_ESTIMATE_NUMBER_DP2 = 36;
    /**
     * Size used for the marked part when the text contains no digit.
     */
    public static final int ABSOLUTESIZESPAN_ESTIMATE_LABEL_DP = 30;

    /**
     * Returns the index of the first '{', or 0 when there is none.
     */
    public static  int getStartBracksIndex(String message) {
        int bracketsIndex1 = 0;
        int lenght = message.length();
        for (int i = 0; i < lenght; i++) {
            if ('{' == message.charAt(i)) {
                bracketsIndex1 = i;
                break;
            }
        }
        return bracketsIndex1;
    }

    /**
     * Returns the index of the last '}', scanning down to index 1 only; with no match it returns
     * the last index.
     */
    public static  int getEndBracksIndex(String message) {
        int bracketsIndex2 = message.length() - 1;
        for (int i = message.length() - 1; i > 0; i--) {
            if ('}' == message.charAt(i)) {
                bracketsIndex2 = i;
                break;
            }
        }
        return bracketsIndex2;
    }

    /**
     * True when any digit appears anywhere in the text, since find needs only a single digit to
     * match.
     */
    public static  boolean hasNumber(String message) {
        Pattern brackets = Pattern.compile("[0-9]+?");
        Matcher numMat = brackets.matcher(message);
        return  numMat.find();
    }


    public static SpannableString getMoneySS(CharSequence price) {
        return getMoneySS(price, ABSOLUTESIZESPAN_ESTIMATE_NUMBER_DP);
    }


    public static SpannableString getMoneySS2(CharSequence price, int size) {
        if (price.length() == 0) {
            return new SpannableString(price);
        }
        int bracksIndex = getStartBracksIndex(price.toString());
        price = price.toString().replace("{", "");
        bracksIndex = bracksIndex > price.length() - 1 ? price.length() - 1 : bracksIndex;
        int bracksIndex2 = getEndBracksIndex(price.toString());
        CharSequence sourceStr = price.toString().replace("}", "");
        bracksIndex2 = bracksIndex2 > 0 ? bracksIndex2 - 1 : bracksIndex2;
        SpannableString msp = new SpannableString(sourceStr);
        if (hasNumber(msp.toString())) {
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
            msp.setSpan(ass, bracksIndex, bracksIndex2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(ABSOLUTESIZESPAN_ESTIMATE_LABEL_DP, true);
            msp.setSpan(ass, bracksIndex, bracksIndex2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return msp;
    }

    public static SpannableString getMoneySS(CharSequence price, int size) {
        // Empty input comes back as an empty span with no styling.
        if (price.length() == 0) {
            return new SpannableString(price);
        }
        int bracksIndex = getStartBracksIndex(price.toString());
        price = price.toString().replace("{", "");
        // Clamps the start index into the text once '{' has been removed.
        bracksIndex = bracksIndex > price.length() - 1 ? price.length() - 1 : bracksIndex;
        // The end index is taken after '{' is removed but before '}' is, so subtracting one maps
        // it onto the brace-free text. Example: "¥{12.5}" gives start 1, then "¥12.5}" gives end
        // 5, minus one is 4, and the span covers [1, 5), which is "12.5".
        int bracksIndex2 = getEndBracksIndex(price.toString());
        CharSequence sourceStr = price.toString().replace("}", "");
        bracksIndex2 = bracksIndex2 > 0 ? bracksIndex2 - 1 : bracksIndex2;
        SpannableString msp = new SpannableString(sourceStr);
        // The digit test looks at the whole brace-free text, not only the marked part.
        if (hasNumber(msp.toString())) {
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
            msp.setSpan(ass, bracksIndex, bracksIndex2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(ABSOLUTESIZESPAN_ESTIMATE_LABEL_DP, true);
            msp.setSpan(ass, bracksIndex, bracksIndex2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return msp;
    }

    /**
     * Returns the index of the first ASCII digit, or 0 when there is none, the same result as a
     * digit at index 0.
     */
    public static  int getStartNumberIndex(String text) {
        int startIndex = 0;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                startIndex = i;
                break;
            }
        }
        return startIndex;

    }
}
