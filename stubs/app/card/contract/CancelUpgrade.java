/*
 * Stand-in for app.card.contract.CancelUpgrade, outside code that no registry serves. Written from its callers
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


public class CancelUpgrade {
    public static interface CancelCallback {
        void cancelSign(int a0, String a1);
        void checkCancelSign(int a0, String a1);
    }
    public static class CancelView extends android.widget.FrameLayout {
        public CancelView(Context a0) { super(a0); }
    }
}
