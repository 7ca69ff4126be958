package com.garmetro.garvilix.apollo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apollo.core.Apollo;
import apollo.core.DefaultToggleStore;
import app.config4.ConfigProvider;
import config.flags.UpgradeGate;

/**
 * The app's start runs the toggle entrance: the toggles come from the app's config file, and a
 * sign-in or sign-out loads them again for the user (the request's params carry the user's facts
 * and the app's extra param).
 */
@RunWith(RobolectricTestRunner.class)
public class ApolloInitEntranceTest {

    @Test
    public void signInAndOutReloadTheTogglesFromTheConfig() {
        assertTrue(Apollo.isInitialized());
        assertTrue(UpgradeGate.isUpgradeEnabled());
        assertTrue(Apollo.configProvider instanceof ConfigProvider);
        assertEquals("extra_value", Apollo.requestParams().get("extra_key"));
        assertEquals("zh-CN", Apollo.requestParams().get("lang"));

        DefaultToggleStore store = (DefaultToggleStore) Apollo.provider;
        store.load("{\"toggles\":[]}");
        assertFalse(UpgradeGate.isUpgradeEnabled());
        EventBus.getDefault().post(new EventMsgLoginLogout(true));
        assertTrue(UpgradeGate.isUpgradeEnabled());

        store.load("{\"toggles\":[]}");
        Apollo.setConfigProvider(null);
        EventBus.getDefault().post(new EventMsgLoginLogout(false));
        assertTrue(UpgradeGate.isUpgradeEnabled());
        // only a sign-in sets the user's facts again
        assertNull(Apollo.configProvider);
    }
}
