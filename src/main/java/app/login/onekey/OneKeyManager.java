/*
 * Gives static access to the one-key login helper from OneKeyLoginManager.getInstance(), looking
 * it up anew on each call. Every method tolerates a missing helper by doing nothing or returning
 * null, or an empty string for the account name. A separate static pendingCount counter can be
 * read, set or incremented; only setPendingCount lowers or resets it.
 */
package app.login.onekey;

import android.content.Context;
import android.text.TextUtils;

import com.didi.thirdpartylogin.base.OneKey;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import app.thirdparty.OneKeyLoginManager;
import app.thirdparty.ThirdPartyChannel;
import app.thirdparty.onekey.BaseLoginHelper;
import app.thirdparty.base.onekey.OneKeyPhoneListener;
import login.view.contract.PageView;

public class OneKeyManager {

    public static int pendingCount = 0;

    public static void requestOneKeyPhone(PageView presenter, Context context) {
        BaseLoginHelper service = OneKeyLoginManager.getInstance();
        if (service != null) {
            service.requestPhone(new OneKeyCallback(presenter, context));
        }
    }

    public static void removeCallback(OneKeyPhoneListener callback) {
        BaseLoginHelper service = OneKeyLoginManager.getInstance();
        if (service != null && callback != null) {
            service.removeCallback(callback);
        }
    }

    public static String getPhoneNumber() {
        String phoneNumber = null;
        BaseLoginHelper service = OneKeyLoginManager.getInstance();
        // Returns null when the helper or its phone model is missing; getPhoneModel is called
        // twice, once to check and once to read.
        if (service != null && service.getPhoneModel() != null) {
            phoneNumber = service.getPhoneModel().getPhoneNumber();
        }
        return phoneNumber;
    }

    public static OneKeyPhoneModel getPhoneModel() {

        BaseLoginHelper service = OneKeyLoginManager.getInstance();
        if (service != null) {
            return service.getPhoneModel();
        }
        return null;
    }


    public static String getAccountName() {

        String name = "";
        BaseLoginHelper service = OneKeyLoginManager.getInstance();
        if (service != null) {
            name = service.getAccountName();
        }
        return name;
    }


    public static boolean hasPhoneNumber() {
        // True only for a non-null, non-empty number, so no helper, no model and an empty string
        // all read as false.
        return !TextUtils.isEmpty(getPhoneNumber());
    }

    public static OneKey getOneKey() {
        BaseLoginHelper service = OneKeyLoginManager.getInstance();
        if (service != null) {
            return service.getOneKey();
        }
        return null;
    }


    public static boolean isOneKeyType(String channelName) {
        // Exact, case-sensitive match against two channel names; null gives false because equals
        // is called on the constants.
        return "oneKeyAli".equals(channelName) || "oneKeyCL".equals(channelName);

    }

    public static int getPendingCount() {
        return pendingCount;
    }

    public static void setPendingCount(int count) {
        pendingCount = count;
    }

    public static void incrementPendingCount() {
        pendingCount++;
    }
}
