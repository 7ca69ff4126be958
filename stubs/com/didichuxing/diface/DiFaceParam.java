// Stand-in for the face SDK's request parameters (outside code): what a caller asks a face check
// with. The one-letter setters are the names some callers use for the same fields.
package com.didichuxing.diface;

import java.io.Serializable;

public class DiFaceParam implements Serializable {
    private String token;
    private int bizCode;
    private String sessionId;
    private String userInfo;
    private String data;
    private int colorStyle;
    private String a3;
    private String lat;
    private String lng;
    private String guideHintText;
    private String subGuideHintText;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public int getBizCode() { return bizCode; }
    public void setBizCode(int bizCode) { this.bizCode = bizCode; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getUserInfo() { return userInfo; }
    public void setUserInfo(String userInfo) { this.userInfo = userInfo; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public int getColorStyle() { return colorStyle; }
    public void setColorStyle(int colorStyle) { this.colorStyle = colorStyle; }
    public String getA3() { return a3; }
    public void setA3(String a3) { this.a3 = a3; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getGuideHintText() { return guideHintText; }
    public void setGuideHintText(String guideHintText) { this.guideHintText = guideHintText; }
    public String getSubGuideHintText() { return subGuideHintText; }
    public void setSubGuideHintText(String subGuideHintText) { this.subGuideHintText = subGuideHintText; }

    public void setGuideHints(String guideHintText, String subGuideHintText) {
        this.guideHintText = guideHintText;
        this.subGuideHintText = subGuideHintText;
    }

    public void a(int bizCode) { setBizCode(bizCode); }
    public void l(String token) { setToken(token); }
    public void k(String sessionId) { setSessionId(sessionId); }
    public void d(String data) { setData(data); }
}
