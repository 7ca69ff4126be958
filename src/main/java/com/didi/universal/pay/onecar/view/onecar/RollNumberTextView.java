/*
 * TextView that animates a shown number from a start value to an end value. Callers first set the
 * range through setNumber, setEndNumber, setRange, animateTo, animateToFloat or the range methods,
 * which fill startValue, endValue and animMode. They then call startAnimation. Mode 1 runs an int
 * animator with RollNumberPlainListener, and any other mode runs a float animator with
 * RollNumberFormatListener; both listeners are given this view. Commas are stripped before any
 * parsing, and formatDecimal and formatInteger add grouping back.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.unipay.universal.onecar.util.text.ScaledTextSpan;
import app.unipay.ui.bill.RollNumberFormatListener;
import app.unipay.ui.bill.RollNumberPlainListener;

import java.text.DecimalFormat;

/**
 * 数字滚动动画的TextView
 */
public class RollNumberTextView extends AppCompatTextView {
    /**
     * Stored as floats in both modes. The int animation truncates them with a cast.
     */
    public float startValue, endValue;
    public String endNumber;
    public long duration = 500L;
    public int animMode = 1; // 整数 or 小数
    /**
     * Filled by setNumber and readable from other classes through the static getter and setter.
     */
    public String plainText = null; // 去除千位逗号后的文本
    public CharSequence sourceText = null;

    public RollNumberTextView(Context context) {
        this(context, null);
    }

    public RollNumberTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollNumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static String getPlainText(RollNumberTextView view) {
        return view.plainText;
    }

    public static float getEndValue(RollNumberTextView view) {
        return view.endValue;
    }

    public static String getEndNumber(RollNumberTextView view) {
        return view.endNumber;
    }

    public static CharSequence getSourceText(RollNumberTextView view) {
        return view.sourceText;
    }

    public static String setPlainText(RollNumberTextView view, String plainText) {
        view.plainText = plainText;
        return plainText;
    }

    /**
     * Same output as formatInteger.
     */
    public static String toIntegerText(String text) {
        return formatInteger(text);
    }


    private void animateFloat() {
        // Runs from startValue to endValue over the current duration, reporting each frame to the
        // format listener.
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(duration);
        animator.addUpdateListener(new RollNumberFormatListener(this));
        animator.start();
    }


    private void animateInt() {
        // The cast truncates toward zero: a startValue of 12.9 animates from 12.
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) startValue, (int) endValue);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new RollNumberPlainListener(this));
        valueAnimator.start();
    }

    public void startAnimation() {
        // Only mode 1 is integer. The float-range and float-to-int setups set mode 2, so they
        // always take the float animator.
        if (animMode == 1) {
            animateInt();
        } else {
            animateFloat();
        }
    }

    /**
     * 统一设置动画时长
     *
     * @param duration
     * @return RollNumberTextView
     */
    public RollNumberTextView setDuration(long duration) {
        // Returns this for chaining. Only animations started afterwards use the new value, and
        // animateIntRange may overwrite it for small ranges.
        this.duration = duration;
        return this;
    }

    /**
     * 设置动画模式：1 为整数动画，其它为小数动画
     *
     * @param mode
     * @return RollNumberTextView
     */
    public RollNumberTextView setAnimMode(int mode) {
        this.animMode = mode;
        return this;
    }


    /**
     * Keeps the raw text in sourceText and the comma-free text in plainText. It then takes the
     * number ScaledTextSpan.extractNumber finds, and throws if none is found. Either way the range
     * is set through setEndNumber.
     */
    public RollNumberTextView setNumber(CharSequence text) {
        String sourceText = text.toString();
        // 去除千位逗号
        plainText = sourceText.replace(",", "");
        this.sourceText = text;
        String endNumber = ScaledTextSpan.extractNumber(plainText);
        if (TextUtils.isEmpty(endNumber)) {
            throw new RuntimeException("endNumber connot be null");
        }
        this.endNumber = endNumber;
        if (endNumber.contains(".")) {
            return setEndNumber(endNumber);
        }
        return setEndNumber(endNumber);
    }

    /**
     * 设置终点数字 无其它逻辑格式化文本
     *
     * @param endNumber
     * @return RollNumberTextView
     */
    public RollNumberTextView setEndNumber(String endNumber) {
        if (TextUtils.isEmpty(endNumber)) {
            throw new RuntimeException("endNumber connot be null");
        }
        // A decimal point selects the float path: "12.5" calls animateToFloat(12.5f). Otherwise
        // "1,200" becomes "1200" and calls animateTo(1200). Integer.parseInt throws
        // NumberFormatException for values outside int range.
        String temNumber = endNumber.replace(",", "");
        if (temNumber.contains(".")) {
            int decimalLength = temNumber.split("\\.")[1].length();
            return animateToFloat(Float.parseFloat(temNumber));
        } else {
            return animateTo(Integer.parseInt(temNumber));
        }
    }


    public RollNumberTextView animateIntRange(int from, int to) {
        animMode = 1;
        startValue = from;
        endValue = to;
        // Both ends are whole numbers, so a gap under 1 means they are equal and nothing rolls. A
        // gap of 1 to 5 resets the duration to 500. For example, 10 to 13 takes 500 ms even after
        // setDuration(2000). Larger gaps keep the current duration.
        if (Math.abs(endValue - startValue) < 1.0f) {
            startValue = endValue;
        } else if (Math.abs(endValue - startValue) <= 5) {
            setDuration(500);
        }
        return this;
    }

    public RollNumberTextView animateFloatRange(float from, float to) {
        animMode = 2;
        startValue = from;
        endValue = to;
        return this;
    }

    public RollNumberTextView animateTo(int to) {
        // The currently shown number is the start. Empty text starts from the target, so the
        // animation stays in place. If the shown text contains ".", such as "8.50", animateTo(10)
        // goes through animateFloatToInt.
        String str = getText().toString().replace(",", "");
        // 当前文本为空时从目标数字开始
        if (TextUtils.isEmpty(str)) {
            str = "" + to;
        }
        if (str.contains(".")) {
            String numStr = ScaledTextSpan.extractNumber(str);
            return animateFloatToInt(Float.parseFloat(numStr), to);
        } else {
            String numStr = ScaledTextSpan.extractNumber(str);
            return animateIntRange(Integer.parseInt(numStr), to);
        }
    }

    public RollNumberTextView animateFloatToInt(float from, int to) {
        // Uses mode 2, so a decimal start rolls smoothly to a whole target on the float animator.
        animMode = 2;
        startValue = from;
        endValue = to;
        return this;
    }

    public RollNumberTextView animateToFloat(float to) {
        // Like animateTo, an empty current text starts at the target, so the animation stays in
        // place.
        String str = getText().toString().replace(",", "");
        if (TextUtils.isEmpty(str)) {
            str = to + "";
        }
        String numStr = ScaledTextSpan.extractNumber(str);
        return animateFloatRange(Float.parseFloat(numStr), to);
    }

    public RollNumberTextView setRange(String startNumber, String endNumber) {
        // Commas are removed before the checks. The empty check on startNumber looks at the
        // original string, and a null argument throws from replace first.
        String start = startNumber.replace(",", "");

        String end = endNumber.replace(",", "");
        if (TextUtils.isEmpty(startNumber)) {
            throw new RuntimeException("startNumber connot be null");
        }
        if (TextUtils.isEmpty(end)) {
            throw new RuntimeException("endNumber connot be null");
        }
        // 判断浮点数还是整数
        if (end.contains(".")) { // 浮点数
            return animateFloatRange(Float.parseFloat(start), Float.parseFloat(end));
        } else if (startNumber.contains(".")) {
            return animateFloatToInt(Float.parseFloat(start), Integer.parseInt(end));
        } else { // 全都是整数
            return animateIntRange(Integer.parseInt(start), Integer.parseInt(end));
        }
    }


    /**
     * 千位逗号格式化的小数
     *
     * @param text
     * @return String
     */
    public static String formatDecimal(String text) {
        DecimalFormat decim = new DecimalFormat();
        // Grouping with exactly two decimals, so "1234.5" formats as "1,234.50" where the locale
        // uses comma grouping and point decimals.
        decim.applyPattern(",##0.00");
        double value = Double.parseDouble(text);
        return decim.format(value);
    }

    /**
     * 千位逗号格式化的整数
     *
     * @param text
     * @return String
     */
    public static String formatInteger(String text) {
        double value = Double.parseDouble(text);
        // No fraction digits, so the value rounds half-even: "1234.5" gives "1,234" and "1234567"
        // gives "1,234,567".
        DecimalFormat decim = new DecimalFormat(",###");
        return decim.format(value);
    }


}
