/*
 * Stand-in for sdk.shared.payment.card.global.contract.UpgradeCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package sdk.shared.payment.card.global.contract;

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
import com.didi.payment.creditcard.global.model.bean.OCRVerifyInfo;

public interface UpgradeCallback<T,U> {
    public static interface ActionListener {
        void finishWithCardIndex(String a0);
        String getOcrErrorMsg();
        void onConfirm();
        void onVerify();
        void showActionSheet(String a0, String a1, String a2);
        void showAddCardFailure(String a0, String a1, String a2, String a3);
        void showOcrResult(OCRVerifyInfo a0);
    }
    public static class Presenter {
    }
}
