/*
 * Opens a fixed agreement page for AboutUsActivity by routing a constant URL through SchemeRouter
 * when the bound view is clicked.
 */
package app.mine.listeners;

import android.view.View;

import app.scheme2.SchemeRouter;
import com.garmetro.garvilix.mine.AboutUsActivity;

/**
 * 描述：AboutUsActivity 点击监听器
 */
public class AboutUsAgreementClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;

    public AboutUsAgreementClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The address is a constant ending in an empty dchn query value, and the activity is
        // passed as the routing context.
        SchemeRouter.routeUrlWithLogin(activity, "https://static.pages.example/static/dpubimg/dpub2_project_185941/index_185941.html?dchn=");
    }
}
