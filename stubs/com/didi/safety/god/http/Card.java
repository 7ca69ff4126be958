/* Stand-in for the safety SDK's card model (outside code): one document side to capture, as the
 * server's card config lists it (read by Gson) or as CardRegistry makes it. */
package com.didi.safety.god.http;

import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.god.R;

public class Card {
    public String cardName;
    public String cardImgDesc;
    public String cardReqContent;
    public String previewUrl;
    public String hintWriting;
    public Integer algoType;
    public int picAutoDect;
    public boolean guidePageSwitch = true;
    public boolean confirmUploadPageSwitch = true;
    public String outlineUrl;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardImgDesc() {
        return cardImgDesc;
    }

    /** The server's requirement text; the card's hint, else the requirement page's default. */
    public String getCardReqContent(Context context) {
        if (!TextUtils.isEmpty(cardReqContent)) {
            return cardReqContent;
        }
        if (!TextUtils.isEmpty(hintWriting)) {
            return hintWriting;
        }
        return context.getString(R.string.safety_god_shannon_request);
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getHintWriting() {
        return hintWriting;
    }

    public void setHintWriting(String hintWriting) {
        this.hintWriting = hintWriting;
    }

    public Integer getAlgoType() {
        return algoType;
    }

    public int getPicAutoDect() {
        return picAutoDect;
    }

    public void setPicAutoDect(int picAutoDect) {
        this.picAutoDect = picAutoDect;
    }
}
