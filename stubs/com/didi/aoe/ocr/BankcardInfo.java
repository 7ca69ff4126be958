/*
 * Stand-in for com.didi.aoe.ocr.BankcardInfo, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.aoe.ocr;

import android.content.*;
import android.app.*;
import android.view.*;
import android.widget.*;
import android.os.*;
import android.graphics.*;
import android.net.*;
import java.util.*;
import android.webkit.*;
import org.json.*;
import android.text.*;
import java.io.*;


public class BankcardInfo {
    public Object getState() { return null; }
    public void setCardExpiryDateDetectInfo(Object a0) { }
    public void setCardNumber(String a0) { }
    public void setCardNumberDetectInfo(boolean a0) { }
    public void setExpiryDate(Object a0) { }
    public void setImage(VisionImage a0) { }
    public void setImageUri(String a0) { }
    public void setState(int a0) { }
    public static class VisionImage {
    }
}
