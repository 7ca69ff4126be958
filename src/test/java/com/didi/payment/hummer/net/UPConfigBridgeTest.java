package com.didi.payment.hummer.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apollo.core.Apollo;
import apollo.core.DownloadCallbackImpl;

/** The pay pages' config bridge methods read the app's toggles: values when on, the default when off. */
@RunWith(RobolectricTestRunner.class)
public class UPConfigBridgeTest {

    private static void toggles(String json) {
        ((DownloadCallbackImpl) Apollo.provider).load(json);
    }

    @Test
    public void valuesComeFromEnabledTogglesOnly() {
        toggles("{\"toggles\":[{\"name\":\"cashier_appId_vs_channelId\",\"allow\":true,\"params\":{\"app1\":\"150\"}},"
                + "{\"name\":\"pay_page\",\"allow\":true,\"params\":{\"style\":\"new\"}},"
                + "{\"name\":\"pay_off\",\"allow\":false,\"params\":{\"style\":\"new\"}}]}");

        assertEquals("150", UPBusinessInfo.getChannelIdByAppId("app1"));
        assertEquals("", UPBusinessInfo.getChannelIdByAppId("app2"));
        assertEquals("", UPBusinessInfo.getChannelIdByAppId(""));
        assertEquals("new", UPApollo.getApolloValue("pay_page", "style", "old"));
        assertEquals("old", UPApollo.getApolloValue("pay_page", "color", "old"));
        assertEquals("old", UPApollo.getApolloValue("pay_off", "style", "old"));
        assertEquals("old", UPApollo.getApolloValue("not_configured", "style", "old"));
    }
}
