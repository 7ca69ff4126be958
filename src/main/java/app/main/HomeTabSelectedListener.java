/*
 * Reacts to a bottom tab being selected on the home screen. The RpcHomeTab.TabItem stored as the
 * tab's tag drives every step: it is tracked, recorded as the selected tab type, picks the tab bar
 * background, sets the status bar color from the per-tab color held by the tab resources, and
 * finally shows the tab's fragment with its url and defaultJs. Unselect and reselect events are
 * ignored.
 */
package app.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import app.util7.StatusBarHelper;
import app.tracking.StatisticTracker;

import com.google.android.material.tabs.TabLayout;
import com.garvilix.nav.R;
import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.home.bean.RpcHomeTab;

public class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final MainActivity activity;

    public HomeTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        RpcHomeTab.TabItem item = (RpcHomeTab.TabItem) tab.getTag();
        // A tab without a TabItem tag is ignored entirely, including tracking.
        if (item == null) {
            return;
        }
        StatisticTracker.newBuilder(activity).page(R.string.home).element(R.string.navBottomTab)
                .label(MainActivity.getTabResources(activity).getTag(item.tabType))
                .value(MainActivity.getTabResources(activity).getTag(item.tabType)).send();

        MainActivity.setSelectedTabType(activity, item.tabType);
        // Only tabType "2" gets the dark bar background; every other type, including null, gets
        // the white one.
        if ("2".equals(item.tabType)) {
            MainActivity.getTabLayout(activity).setBackgroundResource(com.garmetro.garvilix.R.drawable.tab_dark_bg);
        } else {
            MainActivity.getTabLayout(activity).setBackgroundResource(com.garmetro.garvilix.R.drawable.tab_white_bg);
        }

        String primary = MainActivity.getTabResources(activity).getColor(item.tabType);
        // An empty or null stored color resets the status bar to its default.
        if (TextUtils.isEmpty(primary)) {
            StatusBarHelper.setDefaultColor(activity);
        } else {
            // The stored string must be in a Color.parseColor format, for example "#FF3366" or
            // "#80FF3366".
            int color = Color.parseColor(primary);
            StatusBarHelper.setColor(activity, color, 0);
        }

        Bundle args = new Bundle();
        // Without tabParams the fragment receives an empty Bundle.
        if (item.tabParams != null) {
            args.putString("url", item.tabParams.url);
            args.putString("defaultJs", item.tabParams.defaultJs);
        }
        // The fragment class comes from the tab resources for this tabType and is placed in
        // fragment_container, keyed by tabType.
        MainActivity.getTabAdapter(activity).showFragment(
                MainActivity.getTabResources(activity).resolveFragment(item.tabType),
                args, item.tabType, com.garmetro.garvilix.R.id.fragment_container);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
