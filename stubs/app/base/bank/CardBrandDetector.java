/*
 * Stand-in for app.base.bank.CardBrandDetector, outside code that no registry serves. Written from its callers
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


public class CardBrandDetector {
    public int detectCardType(String a0) { return 0; }
}
