/*
 * On click, gets the router from ServiceRegistry, builds a target from the id that
 * UrlParamsUtil.getAppId returns, and opens it; nothing from the clicked view feeds into the
 * target.
 */
package app.addcar;

import android.view.View;

import app.router.ServiceRegistry;
import app.router.UrlParamsUtil;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class AddCarOpenPageClickListener implements View.OnClickListener {

    public final AddCarActivity activity;

    public AddCarOpenPageClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        ServiceRegistry.getRouter().build(UrlParamsUtil.getAppId()).open();
    }
}
