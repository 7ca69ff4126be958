/*
 * Stand-in for sdk.shared.payment.card.rules.brand.CardBrandDetector, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package sdk.shared.payment.card.rules.brand;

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
    public int detectCardLength(String a0) { return 0; }
    public Object detectCardType(String a0) { return null; }
}
