/*
 * Stand-in for paymethod.sign.server.impl.request.BindRequest, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package paymethod.sign.server.impl.request;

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


public class BindRequest {
    public Object bindType;
    public Object bizCode;
}
