/*
 * Stand-in for lib.core.payment.base.actionsheet.ActionSheet, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.core.payment.base.actionsheet;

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


public class ActionSheet {
    public static void show(ActionSheetParam a0) { }
}
