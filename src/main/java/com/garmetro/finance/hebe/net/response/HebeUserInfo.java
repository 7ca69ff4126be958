/*
 * HebeUserInfo: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.garmetro.finance.hebe.net.response;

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


public interface HebeUserInfo {
    AuthPopBean authPop = null;
    String idNo = "";
    Object ifShowContract = null;
    boolean needAuthPop = false;
    String realName = "";
    public static class AgreementBean {
    }
    public static class AgreementsBean {
    }
    public static class AuthPopBean {
    }
}
