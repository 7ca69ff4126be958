/*
 * A number-only edit text for card fields that can return its text with the spaces removed and can
 * cap its length. setType gives the card number, date and CVV fields the same numeric input type.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.content.Context;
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
           // Trims the text and then drops every remaining space, so "4111 1111 1111" becomes
           // "411111111111". Empty text is returned unchanged.
           content = content.trim().replaceAll(" ","");
        }
        return content;
    }

    //设置限制输入的字符长度
    public void setMaxLength(int maxLength) {
        // Replaces the whole filter array, so any filter set earlier on this view is discarded.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 设置EditText为数字输入类型
     * @param type CARD_NUMBER,DATE,CVV
     */
    public void setType(TYPE type) {
        // A null type throws NullPointerException at this switch.
        switch (type){
            case CARD_NUMBER:
            case DATE:
            case CVV:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }
}
