/*
 * Stand-in for lib.core.payment.creditcard.card.brand.CardBrandDetector, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.core.payment.creditcard.card.brand;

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
    public Object getMode(String a0) { return null; }
    public Object getType(String a0) { return null; }
    public int detectCardType(String a0) { return 0; }
    public int detectBrand(String a0) { return 0; }
    public int detect(String a0) { return 0; }
    public int detectCardLength(String a0) { return 0; }
}
