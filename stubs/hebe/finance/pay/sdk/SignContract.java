/*
 * Stand-in for hebe.finance.pay.sdk.SignContract, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package hebe.finance.pay.sdk;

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


public class SignContract {
    public static class ContractParams {
    }
    public static interface SignView {
        void showHint(String a0);
    }
}
