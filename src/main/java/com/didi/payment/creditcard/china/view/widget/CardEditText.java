package com.didi.payment.creditcard.china.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * @describe:
 * 去除掉空格的自定义EditText组件
 */
public class CardEditText extends AppCompatEditText {

    /** The text colours from before an error was shown, null while no error shows. */
    private ColorStateList normalColors;

    public enum TYPE{
        CARD_NUMBER,
        DATE,
        CVV
    }

    public CardEditText(Context context) {
        super(context);
    }

    public CardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public String getTextString() { return super.getText().toString(); }

    //去除空格的内容
    public String getTextWithoutSpace(){
        String content =  super.getText().toString();
        if (!TextUtils.isEmpty(content)){
           content = content.trim().replaceAll(" ","");
        }
        return content;
    }

    //设置限制输入的字符长度
    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 设置EditText为数字输入类型
     * @param type CARD_NUMBER,DATE,CVV
     */
    public void setType(TYPE type) {
        switch (type){
            case CARD_NUMBER:
            case DATE:
            case CVV:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    /** Marks the field's content as wrong: the text shows in red until clearError. */
    public void showError() {
        if (normalColors == null) {
            normalColors = getTextColors();
        }
        setTextColor(Color.parseColor("#FF4340"));
    }

    public void clearError() {
        if (normalColors != null) {
            setTextColor(normalColors);
            normalColors = null;
        }
    }
}
