/*
 * Stand-in for app.card.contract.CardVerifyContract, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.card.contract;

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


public class CardVerifyContract {
    public static class CardBindView extends android.widget.FrameLayout {
        public CardBindView(Context a0) { super(a0); }
    }
    public static interface SmsRequestCallback {
        void requestCode(String a0);
        void requestCodeWithAuth(String a0, String a1, String a2);
    }
}
