package com.didi.payment.hummer.base;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;


import com.didi.hummer.register.HummerRegister;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/** A pay Hummer screen runs its page with the intent's extras, and the page's notifications reach it. */
@RunWith(RobolectricTestRunner.class)
public class UPHMBaseActivityTest {

    /** A screen as the pay Hummer screens subclass it: loads the page its intent names. */
    public static class Page extends UPHMBaseActivity {
        public final List<String> notified = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            injectUri(getIntent().getData());
        }

        @Override
        public void onReceiveNotifyInner(JSONObject notifyData) {
            notified.add(notifyData.toString());
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Page open(String script) throws Exception {
        File page = folder.newFile("page.js");
        try (FileWriter w = new FileWriter(page)) {
            w.write(script);
        }
        HummerRegister.components().clear(); // the screen's own registration only
        Intent intent = new Intent().setData(Uri.parse("file://" + page.getPath())).putExtra("orderId", "o-17");
        return Robolectric.buildActivity(Page.class, intent).setup().get();
    }

    @Test
    public void pageGetsTheExtrasAndItsNotificationsReachTheScreen() throws Exception {
        Page activity = open("UPStorage.setData('order', {id: orderId});\n"
                + "notifyNative({loaded: orderId});\n"
                + "function later() { notifyNative({stored: UPStorage.getData('order')}); }\n");
        activity.evaluateJs("later()");

        assertEquals(2, activity.notified.size());
        assertEquals("{\"loaded\":\"o-17\"}", activity.notified.get(0));
        assertEquals("{\"stored\":\"{\\\"id\\\":\\\"o-17\\\"}\"}", activity.notified.get(1));
    }
}
