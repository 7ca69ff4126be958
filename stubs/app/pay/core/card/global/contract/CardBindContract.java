/*
 * Stand-in for app.pay.core.card.global.contract.CardBindContract, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.pay.core.card.global.contract;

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


public class CardBindContract {
    public static interface CardBindView {
        void onSkip();
        void onVerifyCancelled();
        void onVerifyConfirmed();
        void showVerifyDialog(String a0, String a1);
    }
}
