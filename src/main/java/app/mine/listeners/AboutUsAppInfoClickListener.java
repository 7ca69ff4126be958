/*
 * Opens an application-info web page from AboutUsActivity, adding the app's current version as a
 * query parameter when the view is clicked.
 */
package app.mine.listeners;

import android.view.View;

import app.gateway.AmGateway;
import app.scheme2.SchemeRouter;
import com.garmetro.garvilix.mine.AboutUsActivity;

/**
 * 描述：AboutUsActivity 点击监听器
 */
public class AboutUsAppInfoClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;

    public AboutUsAppInfoClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The version comes from AmGateway and is appended at click time, not when the listener is
        // built, so each click sends the current value.
        SchemeRouter.routeUrlWithLogin(activity, "https://static.service.example/carlife-cs-common/view/application-info.html?appVersion=" + AmGateway.getInstance().getAppVersion());
    }
}
