/*
 * Keeps a map from tab id strings to TabInfo records holding fragment class name, icon drawable,
 * color string and tag, and answers the FragmentResolver and TabIconProvider lookups from it. The
 * constructor fills ids "1", "2", "3" and "5". Each getter looks up the id and falls back when it
 * is absent. setColor edits the stored record in place, so later getColor calls see the new value.
 */
package home.tab;

import com.garmetro.garvilix.R;

import java.util.HashMap;

public class HomeTabProvider implements FragmentResolver, TabIconProvider {

    public HashMap<String, TabInfo> tabs = new HashMap<>();

    public HomeTabProvider() {

        TabInfo rent = new TabInfo();
        rent.className = "com.garmetro.garvilix.home.fragment.RentFragment";
        rent.iconRes = R.drawable.selector_home_tab_rent;
        rent.color = "#1664EC";
        rent.tag = "rent";
        tabs.put("1", rent);

        TabInfo carUse = new TabInfo();
        carUse.className = "com.garmetro.garvilix.caruse.CarUseFragment";
        carUse.iconRes = R.drawable.selector_home_tab_car;
        carUse.color = "#0B0E21";
        carUse.tag = "car";
        tabs.put("2", carUse);

        TabInfo carInfo = new TabInfo();
        carInfo.className = "com.garmetro.garvilix.home.HomeFragment";
        carInfo.iconRes = R.drawable.selector_home_tab_service;
        carInfo.color = "#1664EC";
        carInfo.tag = "service";
        tabs.put("3", carInfo);

        // No color is set here, so getColor("5") returns null, not "", until setColor assigns one.
        TabInfo mineInfo = new TabInfo();
        mineInfo.className = "com.garmetro.garvilix.mine.MineFragment";
        mineInfo.iconRes = R.drawable.selector_home_tab_my;
        mineInfo.tag = "mine";
        tabs.put("5", mineInfo);
    }

    @Override
    public String resolveFragment(String tagIds) {
        TabInfo info = tabs.get(tagIds);
        // An unknown id yields "" rather than null; getColor and getTag do the same.
        return info == null ? "" : info.className;
    }

    @Override
    public int getIcon(String tagIds) {
        TabInfo info = tabs.get(tagIds);
        // Used when the id is unknown or its iconRes is 0, e.g. getIcon("4") returns
        // tab_my_icon_selector.
        int icon = R.drawable.tab_my_icon_selector;
        if (info != null && info.iconRes != 0) {
            icon = info.iconRes;
        }
        return icon;
    }

    public String getColor(String tagIds) {
        TabInfo info = tabs.get(tagIds);
        return info  == null ? "" : info.color;
    }

    public String getTag(String tagIds) {
        TabInfo info = tabs.get(tagIds);
        return info  == null ? "" : info.tag;
    }

    public void setColor(String tagIds, String color) {
        TabInfo info = tabs.get(tagIds);
        if (info != null) {
            info.color = color;
        }
    }

    public class TabInfo {

        public String className;
        public int iconRes;
        public String color;
        public String tag;
    }
}
