/*
 * Stand-in for cn.passguard.PassGuardEdit, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package cn.passguard;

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
import keyboard.input.KeyboardInputListener;

public class PassGuardEdit {
    public PassGuardEdit(Context a0, AttributeSet a1) {  }
    protected PassGuardEdit() {  }
    public static String q;
    public Object SetKey() { return null; }
    public void a() { }
    public String c(String a0) { return null; }
    public void clear() { }
    public Object genZMKByPukID() { return null; }
    public Object getPassGuardView() { return null; }
    public Object getVersion() { return null; }
    public String getoutSM4ECB() { return null; }
    public void setButtonPress(boolean a0) { }
    public void setButtonPressAnim(boolean a0) { }
    public void setDIDI_SM2PUBKEY_TYPE(int a0) { }
    public void setEncrypt(boolean a0) { }
    public void setMaxLength(int a0) { }
    public void setReorder(String a0) { }
    public Object setSynKeyboardInput(KeyboardInputListener a0) { return null; }
    public void setWatchOutside(boolean a0) { }
    public void setZakValue(String a0) { }
    public void setZekValue(String a0) { }
    public void useNumberPad(boolean a0) { }
    public static class AttributeSet {
    }
}
