/*
 * Stand-in for app.card.contract.UpgradeCallback, outside code that no registry serves. Written from its callers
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
import com.didi.payment.creditcard.global.model.SignCardParam;

public interface UpgradeCallback {
    void onFailure();
    void onResult(OrderModel a0);
    public static class OrderModel {
    }
    public static interface SignListener {
        boolean checkPublicKey(SignCardParam a0);
        void requestPublicKey(SignCardParam a0);
        void signCard(String a0, String a1, String a2, int a3, int a4, boolean a5, String a6, SignCardParam a7);
        void startPolling();
        void verifyCardByOcr(String a0, String a1, String a2, int a3, boolean a4, String a5, SignCardParam a6);
    }
    public static class UpgradeConfig {
    }
}
