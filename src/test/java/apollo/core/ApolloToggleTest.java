package apollo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import config.flags.UpgradeGate;

/** Toggles read from the app's config decide what the code does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApolloToggleTest {

    @Test
    public void upgradeGateFollowsTheConfig() {
        Apollo.init(RuntimeEnvironment.getApplication());
        // the shipped config turns the third upgrade step on
        assertTrue(UpgradeGate.isUpgradeEnabled());

        DownloadCallbackImpl store = (DownloadCallbackImpl) Apollo.provider;
        assertTrue(store.load("{\"toggles\":[{\"name\":\"garvilix_app_upgrade_step3_fullflood\",\"allow\":false}]}"));
        assertFalse(UpgradeGate.isUpgradeEnabled());

        // a text that does not parse keeps the toggles that were there
        assertFalse(store.load("not json"));
        assertFalse(UpgradeGate.isUpgradeEnabled());
    }

    @Test
    public void paramsTakeTheDefaultsType() {
        Apollo.init(RuntimeEnvironment.getApplication());
        DownloadCallbackImpl store = (DownloadCallbackImpl) Apollo.provider;
        store.load("{\"toggles\":[{\"name\":\"t\",\"allow\":true,\"params\":{\"n\":\"12\",\"s\":3}}]}");
        ApolloParams params = Apollo.getToggle("t").getParams();
        assertEquals(Integer.valueOf(12), params.getParam("n", 0));
        assertEquals("3", params.getParam("s", ""));
        assertEquals(Long.valueOf(-1), params.getParam("missing", -1L));
        assertFalse(Apollo.getToggle("not_configured").isAllow());
    }

    @Test
    public void refreshWithCallbackReloadsTheConfigThenReleasesTheCaller() {
        Apollo.init(RuntimeEnvironment.getApplication());
        DownloadCallbackImpl store = (DownloadCallbackImpl) Apollo.provider;
        store.load("{\"toggles\":[{\"name\":\"garvilix_app_upgrade_step3_fullflood\",\"allow\":false}]}");
        assertFalse(UpgradeGate.isUpgradeEnabled());

        int[] finished = {0};
        Apollo.refreshWithTimeout(true, () -> finished[0]++);
        assertEquals(1, finished[0]);
        assertTrue(UpgradeGate.isUpgradeEnabled());
        assertTrue(store.getResult().toggles.containsKey("garvilix_app_upgrade_step3_fullflood"));
    }
}
