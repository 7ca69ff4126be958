/*
 * Stand-in for com.didi.payment.creditcard.global.model.bean.WithdrawResult, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.creditcard.global.model.bean;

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


public interface WithdrawResult {
    Content content = null;
    public static class Content {
    }
}
