/*
 * Stand-in for sdk.shared.payment.base.dialog.ActionSheetParam, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package sdk.shared.payment.base.dialog;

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


public class ActionSheetParam {
    public Object activity;
    public Object firstItem;
    public Object secondItem;
    public Object thirdItem;
    public Object title;
    public Object type;
}
