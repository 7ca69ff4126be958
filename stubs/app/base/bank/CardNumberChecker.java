/*
 * Stand-in for app.base.bank.CardNumberChecker, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.base.bank;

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


public class CardNumberChecker {
    public Object isUnsupported(Object a0) { return null; }
}
