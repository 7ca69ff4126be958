/*
 * Stand-in for app.feature.wallet.card.creditcard.service.CardBindingService, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.feature.wallet.card.creditcard.service;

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
import androidx.fragment.app.FragmentActivity;

public class CardBindingService {
    public CardBindingService(Activity a0) {  }
    public CardBindingService(FragmentActivity a0) {  }
    protected CardBindingService() {  }
    public void bind(Object a0) { }
}
