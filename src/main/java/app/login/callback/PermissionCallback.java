/*
 * Names the first entry of the received list in a message sent through ToastHelper.d.
 */
package app.login.callback;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.util.ToastHelper;
import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.apiExample.ConfigTestActivity;

import java.util.List;

/**
 * 提示必须同意列表中的第一项
 */
public class PermissionCallback implements LoginListeners.k_2 {

    public final ConfigTestActivity activity;

    public PermissionCallback(ConfigTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(FragmentActivity activity, List<String> list) {
        // Here activity is the parameter, not the field; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        ToastHelper.d(activity.getApplicationContext(), "必须同意" + list.get(0) + "才行");
    }
}
