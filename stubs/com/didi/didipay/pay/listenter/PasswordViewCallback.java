/*
 * Stand-in for com.didi.didipay.pay.listenter.PasswordViewCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay.pay.listenter;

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


public interface PasswordViewCallback {
    void doContractClick(boolean a0);
    void inputCompletion(String a0);
    void onClose();
    void onForgotPasswordClick();
    void onProtocolClick();
}
