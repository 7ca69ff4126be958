/*
 * Stand-in for app.card.request.CardTokenGenerator, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.card.request;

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


public class CardTokenGenerator {
    public Object buildKey(String a0, String a1) { return null; }
    public String createDeviceId() { return null; }
    public String createSessionId() { return null; }
}
