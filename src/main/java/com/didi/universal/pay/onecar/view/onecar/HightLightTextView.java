/*
 * TextView that strips highlight markup from text given to setText and colors the marked ranges.
 * HighlightParser returns a list: the first entry holds the markup-free text, and each later entry
 * holds start and end offsets into that text. Each range gets a ForegroundColorSpan. The color
 * comes from highlightColor, or from defaultColor when that is empty. A view whose tag is "red"
 * always uses a fixed red.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.util5.StringUtils;
import base.module.foundation.widget.highlight.HighlightParser;
import base.module.foundation.widget.highlight.HighlightSpan;

import java.util.ArrayList;

/**
 * 支持标记文本高亮显示的TextView
 */
public class HightLightTextView extends AppCompatTextView {
    public static final String TAG = "HightLightTextView";
    /**
     * Rebuilt on each setText that yields parser entries, so spans from earlier text never carry
     * over.
     */
    public SpannableString spannable;
    public static String redTag = "red";
    /**
     * Read only when setText runs, so setHightLightColor must be called before setting the text to
     * take effect.
     */
    public String highlightColor;
    public static final String defaultColor = "#" + "FF6628";

    public HightLightTextView(Context context) {
        super(context);
    }

    public HightLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setSpan(ArrayList<HighlightSpan> spanList) {
        //1.配置提供颜色或默认颜色
        String color = StringUtils.isEmpty(highlightColor) ? defaultColor : highlightColor;
        //2.文本类型的特殊覆盖，取值固定
        if (redTag.equals(getTag())) {
            color = "#dd170c";
        }
        // Color.parseColor throws IllegalArgumentException if the configured color string cannot
        // be parsed.
        int parsedColor = Color.parseColor(color);
        for (HighlightSpan highlightSpan : spanList) {
            // INCLUSIVE_INCLUSIVE also colors text later inserted at either edge of a range. The
            // offsets refer to the stripped text.
            spannable.setSpan(new ForegroundColorSpan(parsedColor), highlightSpan.start, highlightSpan.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    public void setHightLightColor(String hightLightColor) {
        this.highlightColor = hightLightColor;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null or empty text skips parsing and is passed through unchanged.
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }
        String content = text.toString();
        ArrayList<HighlightSpan> spanList = new HighlightParser().parse(content, null);
        boolean hasSpan = false;
        if (spanList.size() > 0) { // 第一项为去除标记后的文本
            content = spanList.remove(0).text;
            hasSpan = true;
        }
        // Even when the parser returns only the text entry, the stripped text is shown, just with
        // no colored ranges.
        if (hasSpan) {
            spannable = new SpannableString(content);
            setSpan(spanList);
            super.setText(spannable, type);
        } else {
            // Text the parser returned nothing for is shown as given, keeping the caller's buffer
            // type.
            super.setText(text, type);
        }
    }
}
