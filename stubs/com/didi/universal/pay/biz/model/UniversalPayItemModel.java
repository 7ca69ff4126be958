/*
 * Stand-in for com.didi.universal.pay.biz.model.UniversalPayItemModel, outside code that no registry serves. Written from its callers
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


public class UniversalPayItemModel {
    public boolean canCancel;
    public String descFirstLine;
    public String descSecondLine;
    public String iconURL;
    public int id;
    public Object isHidden;
    public String marketDesc;
    public String name;
    public Object url;
    public boolean getActionType() { return false; }
    public boolean getPayType() { return false; }
    public int getState() { return 0; }
    public void setState(int a0) { }
}
