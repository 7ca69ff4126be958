/*
 * Routes to the settings page, then sends a tracking event for page "mine", module "topBar" and
 * element "setting".
 */
package d.z.d.n.mine;

import android.view.View;

import com.garmetro.garvilix.my.MyFragment;

import app.scheme2.SchemeDispatcher;
import app.tracking.StatisticTracker;

public class SettingsClickListener implements View.OnClickListener {

    public final MyFragment fragment;

    public SettingsClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 点击设置图标，跳转到设置页面
        SchemeDispatcher.routeUrlWithParams("/personal/main/settings", true, null);
        // This event has no "bottom" parameter, unlike the one sent by SettingsTrackClickListener.
        StatisticTracker.newBuilder().setPageName("mine").setModuleName("topBar")
                .setElement("setting")
                .send();
    }

}
