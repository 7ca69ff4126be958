package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.home.HomeFragment;
import com.garmetro.garvilix.start.Phone;
import com.garmetro.garvilix.start.StartRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import backend.StandInServer;

/**
 * The main screen's services tab (tab 3 of the tab provider) from the start: tapped after the
 * privacy agreement and the guide, it shows the home feed (HomeFragment) with its cards.
 */
@RunWith(StartRunner.class)
public class FeedServiceTabTest {

    private Phone phone;

    @Before
    public void start() throws IOException {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
        phone.launch();
        phone.settle();
    }

    @After
    public void stopBackend() {
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    static HomeFragment shownHome(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment && fragment.isVisible()) {
                return (HomeFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void theServicesTabShowsTheHomeFeedsCards() {
        for (String tap : new String[] {"submitTv", "btn_enter", "back", "back", "服务"}) {
            assertTrue("no " + tap, phone.tap(tap));
            phone.settle();
        }
        MainActivity main = (MainActivity) phone.frontActivity();
        long end = System.currentTimeMillis() + 20_000;
        while ((shownHome(main) == null || shownHome(main).listAdapter.getItemCount() == 0)
                && System.currentTimeMillis() < end) {
            phone.settle(200, 1000);
        }
        HomeFragment home = shownHome(main);
        assertTrue("the services tab shows no home feed", home != null);
        assertTrue("the home feed shows no card", home.listAdapter.getItemCount() > 0);
    }
}
