/*
 * Stand-in for com.didi.payment.creditcard.china.model.bean.PollResult, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.creditcard.china.model.bean;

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


public interface PollResult {
    Object errNo = null;
    int hintMsg = 0;
    Object status = null;
    Object hint_msg = null;
    Object sign_status = null;
}
