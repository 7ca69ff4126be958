/*
 * Stand-in for app.payment.paymethod.global.server.api.request.SignCancelRequest, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.payment.paymethod.global.server.api.request;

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


public class SignCancelRequest {
    public Object requestCode;
}
