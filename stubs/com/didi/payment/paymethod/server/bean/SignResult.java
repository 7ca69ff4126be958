/*
 * Stand-in for com.didi.payment.paymethod.server.bean.SignResult, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.paymethod.server.bean;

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


public interface SignResult {
    Object backUrl = null;
    Object cancelUrl = null;
    Object cardIndex = null;
    Object downLoadUrl = null;
    String errMsg = "";
    int errNo = 0;
    Object newSignUrl = null;
    String signParam = "";
    String signUrl = "";
    String check3DHtml = "";
    Object pollingFrequency = null;
    Object pollingTimes = null;
    Object dialogCancelBtn = null;
    Object dialogConfirmBtn = null;
    Object dialogTitle = null;
    String newSginUrl = "";
}
