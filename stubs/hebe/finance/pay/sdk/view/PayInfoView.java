/*
 * Stand-in for hebe.finance.pay.sdk.view.PayInfoView, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package hebe.finance.pay.sdk.view;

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
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

public interface PayInfoView {
    void onDestroyHook();
    void onPayTimeout();
    void onSignFailed(int a0);
    void onUnifyFailed(HebeUnifyResponse a0, int a1);
    void onUnifySuccess(HebeUnifyResponse a0, int a1);
    void showLoading(int a0);
}
