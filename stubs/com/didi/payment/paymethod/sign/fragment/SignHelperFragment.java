/*
 * Stand-in for com.didi.payment.paymethod.sign.fragment.SignHelperFragment, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.paymethod.sign.fragment;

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
import androidx.fragment.app.FragmentActivity;
import paymethod.sign.callback.SignCompleteListener;
import com.didi.payment.paymethod.open.param.SignParam;

public class SignHelperFragment extends androidx.fragment.app.Fragment {
    public static void startSign(FragmentActivity a0, SignParam a1, SignCompleteListener a2) { }
}
