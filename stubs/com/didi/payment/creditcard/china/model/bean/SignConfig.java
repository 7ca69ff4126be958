/*
 * Stand-in for com.didi.payment.creditcard.china.model.bean.SignConfig, outside code that no registry serves. Written from its callers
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


public interface SignConfig {
    Object notice_msg = null;
    Object ocr_flag = null;
    Object ocr_verify_flag = null;
    String safe_tips = "";
    String top_tips_msg = "";
    String validator_name = "";
    String vendor_type = "";
}
