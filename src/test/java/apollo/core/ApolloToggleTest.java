package apollo.core;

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
}
