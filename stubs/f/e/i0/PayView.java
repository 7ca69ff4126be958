/* Stand-in base of the pay Hummer SDK's cashier views (outside code by this product's maker; the
 * SDK's cashier pages are not had): start() loads the view's page, found by its name in the folder
 * that the system property hummer.pages names (NAME.js), else among the app's assets (hummer/NAME.js);
 * the page's notifications go to its pay manager. */
package f.e.i0;

import android.content.Context;
import android.net.Uri;

import com.didi.pay.UPCashierBaseView;

import org.json.JSONObject;

import java.io.File;

public abstract class PayView extends UPCashierBaseView {

    public final String pageName;
    PayManagerImpl payManager;

    public PayView(Context context, String pageName) {
        super(context);
        this.pageName = pageName;
    }

    public void start() {
        String folder = System.getProperty("hummer.pages");
        injectUri(folder != null ? Uri.fromFile(new File(folder, pageName + ".js"))
                : Uri.parse("file:///android_asset/hummer/" + pageName + ".js"));
    }

    @Override
    public void onReceiveNotifyInner(JSONObject notifyData) {
        if (payManager != null) {
            payManager.onNotify(notifyData);
        }
    }
}
