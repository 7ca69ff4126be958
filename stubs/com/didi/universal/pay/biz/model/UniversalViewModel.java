/*
 * Stand-in for com.didi.universal.pay.biz.model.UniversalViewModel, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.biz.model;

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


public class UniversalViewModel {
    public boolean isGuarantyView;
    public Object mAboveFeeMessage;
    public Object mGoodsList;
    public List<JumpItem> mJumplistModel;
    public PayModel mPayModel;
    public PayModel mPayModelSecond;
    public String mShowPayFee;
    public List<TotalFeeItem> mTotalFeeList;
    public List<UniversalPayItemModel> paychannelsModel;
    public String subTitle;
    public String title;
    public static List<UniversalPayItemModel> getInternalChannelList(Object a0) { return null; }
    public static List<UniversalPayItemModel> getPayChannelList(Object a0) { return null; }
    public static List<UniversalPayItemModel> getPayItems(Object a0) { return null; }
    public static List<UniversalPayItemModel> getPlatformItems(Object a0) { return null; }
    public static class ActionItem {
    }
    public static class JumpItem {
    }
    public static class PayModel {
    }
    public static class TotalFeeItem {
    }
}
