package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garmetro.garvilix.AppBackend;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.home.fragment.MixedFragment;
import com.garmetro.garvilix.home.fragment.RentFragment;
import com.garmetro.garvilix.home.view.HomeTopView;
import com.garmetro.xiaojuche.qrcode.scan.QrCodeScanActivity;
import com.garvilix.cityselector.CitySelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.gateway.params.AmConfig;
import app.global.AppConstants;
import app.global.GlobalParams;

import backend.StandInServer;
import home.tab.HomeTabProvider;

/** The main screen's first tab (RentFragment): its top bar's tabs come from the backend and show their pages. */
@RunWith(RobolectricTestRunner.class)
public class FeedRentTabTest {

    @Before
    public void setUp() throws IOException {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);
        // a city an earlier test's screens kept (the files are shared in this sandbox) would be
        // the main screen's city already, and picking it again changes nothing
        FeedHomeTest.forgetPickedCity();
    }

    @After
    public void tearDown() {
        AppBackend.closeScreens();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
        FeedHomeTest.forgetPickedCity();
    }

    @Test
    public void firstTabShowsTheBackendsTabsAndTheirPagesAndItsButtonsOpenTheirScreens() throws Exception {
        Fragment tab = firstTab();
        HomeTopView top = RentFragment.getHomeTopView((RentFragment) tab);

        AppBackend.await("no tabs came", () -> top.rentTabs.getTabCount() == 2);
        assertEquals("个人长租", tabText(top, 0));
        assertEquals("企业长租", tabText(top, 1));
        // the selected first tab shows its business line's page with its url
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("553");
        assertTrue(page instanceof MixedFragment);
        assertEquals(System.getProperty("garvilix.backend") + "/rent/personal", page.getArguments().getString("url"));

        top.rentTabs.getTabAt(1).select();
        assertTrue(tab.getChildFragmentManager().findFragmentByTag("554").isVisible());
        assertTrue(page.isHidden());

        assertEquals("选择城市", HomeTopView.getSelectCityText(top).getText().toString());
        HomeTopView.getSelectCityText(top).performClick();
        Intent city = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CitySelectActivity.class.getName(), city.getComponent().getClassName());
        top.findViewById(R.id.rent_scan).performClick();
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QrCodeScanActivity.class.getName(), scan.getComponent().getClassName());
    }

    /** At the largest font size the two tabs' names stood a character a line, cut to the bar: which is which could not be told. */
    @Test
    @org.robolectric.annotation.Config(fontScale = 2.0f)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void atTheLargestFontSizeEachTabsNameStandsWhole() throws Exception {
        Fragment tab = firstTab();
        HomeTopView top = RentFragment.getHomeTopView((RentFragment) tab);
        AppBackend.await("no tabs came", () -> top.rentTabs.getTabCount() == 2);
        for (int i = 0; i < 2; i++) {
            android.widget.TextView name = top.rentTabs.getTabAt(i).getCustomView().findViewById(R.id.tab_item_text);
            assertTrue(name.getText() + " in lines", AppBackend.scrolledOntoScreen(name) && name.getLineCount() == 1);
        }
    }

    /** Tab 1 as the main screen makes it: from the class its tab provider names. */
    static Fragment firstTab() throws Exception {
        FragmentActivity activity = AppBackend.open(FragmentActivity.class, null).get();
        Fragment tab = Fragment.instantiate(activity, new HomeTabProvider().resolveFragment("1"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    static String tabText(HomeTopView top, int i) {
        return ((android.widget.TextView) top.rentTabs.getTabAt(i).getCustomView().findViewById(R.id.tab_item_text)).getText().toString();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void aCityPickedFromTheFirstTabsLabelIsTheCityItsBarShowsAndAsksTheTabsFor() throws Exception {
        // the main screen hears the picked city and hands it to its first tab (CityInfo)
        GlobalParams.getInstance().putString(AppConstants.frameInfoKey, null);
        MainActivity main = AppBackend.open(MainActivity.class, null).get();
        FeedHomeTest.drainStarted(RuntimeEnvironment.getApplication()); // what the main screen opened itself
        // the backend's tab list, kept as it is built, rebuilds the tabs and replaces the first one
        // (built from the tab file before): the tab is taken after it
        AppBackend.await("the backend's tabs did not come", () -> GlobalParams.getInstance().getString(AppConstants.frameInfoKey) != null);
        AtomicReference<RentFragment> tab = new AtomicReference<>();
        AppBackend.await("the first tab did not show", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof RentFragment) {
                    tab.set((RentFragment) f);
                }
            }
            return tab.get() != null && RentFragment.getHomeTopView(tab.get()) != null;
        });
        HomeTopView top = RentFragment.getHomeTopView(tab.get());

        // a city with a long full name, as the server names it
        String city = "黔西南布依族苗族自治州";
        FeedHomeTest.pickCity(HomeTopView.getSelectCityText(top), city);
        AppBackend.await("the bar did not take the city", () -> city.equals(HomeTopView.getSelectCityText(top).getText().toString()));
        assertEquals("7", AmConfig.addCityParams(new HashMap<>()).get("cityId"));
        // beside the long name each tab's name stands whole on one line, once the bar is laid out
        // again (as the phone's next frame does; this main screen's window gets no frames here)
        AppBackend.await("the city's tabs did not come", () -> ((com.google.android.material.tabs.TabLayout)
                main.findViewById(R.id.rent_tabs)).getTabCount() == 2);
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.rent_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            android.widget.TextView name = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_item_text);
            assertEquals(name.getText() + " in lines", 1, name.getLineCount());
        }
    }

    /** Tabs answered with the second one selected show the second one selected. */
    @Test
    public void tabsAnsweredWithTheSecondSelectedSelectTheSecond() throws Exception {
        HomeTopView top = RentFragment.getHomeTopView((RentFragment) firstTab());
        AppBackend.await("no tabs came", () -> top.rentTabs.getTabCount() == 2);
        com.garmetro.garvilix.home.bean.RpcRentTab answer = new com.garmetro.garvilix.home.bean.RpcRentTab();
        answer.data = new com.garmetro.garvilix.home.bean.RpcRentTab.Data();
        answer.data.tabInfo = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) {
            answer.data.tabInfo.add((com.garmetro.garvilix.home.bean.RpcRentTab.TabItem) top.rentTabs.getTabAt(i).getTag());
            answer.data.tabInfo.get(i).selected = i == 1;
        }
        top.bindTabs(answer);
        assertEquals(1, top.rentTabs.getSelectedTabPosition());
    }
}
