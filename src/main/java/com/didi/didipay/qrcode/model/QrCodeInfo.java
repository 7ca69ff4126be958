/*
 * QrCodeInfo: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.didipay.qrcode.model;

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


public class QrCodeInfo {
    public List<QrCardInfo> bank_card_list;
    public String qr_code;
}
