/*
 * Routes to the settings page like SettingsClickListener, but its tracking event also carries
 * "bottom" = "1".
 */
package d.z.d.n.mine;

import android.view.View;

import com.garmetro.garvilix.my.MyFragment;

import app.scheme2.SchemeDispatcher;
import app.tracking.StatisticTracker;

public class SettingsTrackClickListener implements View.OnClickListener {

    public final MyFragment fragment;

    public SettingsTrackClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 点击设置图标，跳转到设置页面
        SchemeDispatcher.routeUrlWithParams("/personal/main/settings", true, null);
        // The extra parameter lets statistics tell these clicks apart from those of
        // SettingsClickListener.
        StatisticTracker.newBuilder().setPageName("mine").setModuleName("topBar")
                .setElement("setting")
                .addParam("bottom", "1").send();
    }

}
