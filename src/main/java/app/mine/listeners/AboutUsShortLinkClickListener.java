/*
 * Routes a fixed short link through SchemeRouter.routeUrlWithLogin when the bound view on
 * AboutUsActivity is clicked.
 */
package app.mine.listeners;

import android.view.View;

import app.scheme2.SchemeRouter;
import com.garmetro.garvilix.mine.AboutUsActivity;

/**
 * 描述：AboutUsActivity 点击监听器
 */
public class AboutUsShortLinkClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;

    public AboutUsShortLinkClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The link is constant, so every click opens the same target with the stored activity as
        // context.
        SchemeRouter.routeUrlWithLogin(activity, "https://s.link.example/0GdXJqG");
    }
}
