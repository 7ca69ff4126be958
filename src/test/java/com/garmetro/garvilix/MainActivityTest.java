package com.garmetro.garvilix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The main screen before the backend answers: its tabs from the app's home_tab.json; a page's colour broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void clearBackend() {
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void withoutAnAnswerTheTabsComeFromTheAppsTabFile() {
        // nothing listens there: the tab request fails
        System.setProperty("garvilix.backend", "http://127.0.0.1:1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            tabs.add(((TextView) main.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.content)).getText().toString());
        }
        assertEquals(List.of("首页", "用车", "服务", "我的"), tabs);
    }

    @Test
    public void aPagesNavbarColourBroadcastRecoloursItsTab() {
        System.setProperty("garvilix.backend", "http://127.0.0.1:1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = new Intent(MainActivity.ACTION_NAVBAR_COLOR_CHANGE);
        intent.putExtra("data", "{\"color\":\"#FF0000\",\"tabType\":\"2\"}");
        LocalBroadcastManager.getInstance(main).sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        assertEquals("#FF0000", MainActivity.getTabResources(main).getColor("2"));
    }
}
