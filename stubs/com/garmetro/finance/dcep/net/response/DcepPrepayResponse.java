/*
 * Stand-in for com.garmetro.finance.dcep.net.response.DcepPrepayResponse, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.garmetro.finance.dcep.net.response;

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


public class DcepPrepayResponse {
    public SecurityInfo securityInfo;
    public static class SecurityInfo {
    }
}
