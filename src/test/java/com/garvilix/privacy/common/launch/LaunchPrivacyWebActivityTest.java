package com.garvilix.privacy.common.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy page opens the link it is given, shows the page's title,. */
@RunWith(RobolectricTestRunner.class)
public class LaunchPrivacyWebActivityTest {

    @Test
    public void opensTheLinkAndShowsItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchPrivacyWebActivity.class)
                .putExtra(LaunchPrivacyWebActivity.EXTRA_URL, "https://privacy.example/agreement");
        LaunchPrivacyWebActivity activity = Robolectric.buildActivity(LaunchPrivacyWebActivity.class, intent).setup().get();

        assertEquals("https://privacy.example/agreement", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "隐私政策");
        assertEquals("隐私政策", activity.titleView.getText().toString());
    }
}
