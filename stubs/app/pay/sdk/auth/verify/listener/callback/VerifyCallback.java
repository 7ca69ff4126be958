/*
 * Stand-in for app.pay.sdk.auth.verify.listener.callback.VerifyCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.pay.sdk.auth.verify.listener.callback;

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


public interface VerifyCallback {
    void onVerifyFail(int a0, int a1);
    void onVerifySuccess(int a0, String a1);
    void onFailure(int a0, int a1);
    void onSuccess(int a0, String a1);
}
