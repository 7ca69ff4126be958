package com.garmetro.garvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agreement page of the other privacy dialog: it shows its fixed address and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyWebActivityTest {

    @Test
    public void showsTheAgreementAndBackClosesIt() {
        PrivacyWebActivity page = Robolectric.buildActivity(PrivacyWebActivity.class).setup().get();
        WebView web = page.findViewById(R.id.web_page);
        assertEquals("https://short.example/AIj", shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.layout_top_back).performClick();
        assertTrue(page.isFinishing());
    }
}
