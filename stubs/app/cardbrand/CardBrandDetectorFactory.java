/*
 * Stand-in for app.cardbrand.CardBrandDetectorFactory, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.cardbrand;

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
import lib.core.payment.creditcard.card.brand.CardBrandDetector;

public class CardBrandDetectorFactory {
    public static CardBrandDetector create(Context a0, String a1) { return null; }
}
