/*
 * Opens a fixed privacy page for AboutUsActivity by routing a constant URL through SchemeRouter
 * when the bound view is clicked.
 */
package app.mine.listeners;

import android.view.View;

import app.scheme2.SchemeRouter;
import com.garmetro.garvilix.mine.AboutUsActivity;

/**
 * 描述：AboutUsActivity 点击监听器
 */
public class AboutUsPrivacyClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;

    public AboutUsPrivacyClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The constant ends in an empty dchn query value, and the activity passed in at
        // construction is the routing context.
        SchemeRouter.routeUrlWithLogin(activity, "https://static.pages.example/static/dpubimg/dpub2_project_187489/index_187489.html?dchn=");
    }
}
