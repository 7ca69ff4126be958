/*
 * Reacts to the end of a scan login step. Each outcome clears the scan listener in the shared
 * registry, then shows a long toast, with one text for success and another for cancel.
 */
package account.security2;

import android.app.Activity;
import android.widget.Toast;

import com.didi.unifylogin.listener.LoginListeners;
import com.garmetro.garvilix.security.AccountAndSecurity;

import app.login.listener.LoginListenerRegistry;

public class LoginToastListener implements LoginListeners.ScanListener {
    public final AccountAndSecurity security;

    public LoginToastListener(AccountAndSecurity security) {
        this.security = security;
    }

    @Override
    public void onSuccess(Activity activity) {
        LoginListenerRegistry.setScanListener(null);
        // The AccountAndSecurity instance is passed as the toast's Context, so it must be a
        // Context.
        Toast.makeText(this.security, "操作成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {
        LoginListenerRegistry.setScanListener(null);
        Toast.makeText(this.security, "操作取消", Toast.LENGTH_LONG).show();
    }
}
