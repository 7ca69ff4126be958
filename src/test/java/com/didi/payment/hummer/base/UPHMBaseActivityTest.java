package com.didi.payment.hummer.base;

import static org.junit.Assert.assertEquals;

import com.garmetro.garvilix.AppBackend;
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
        File page = AppBackend.hummerPage(folder, script);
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

    @Test
    public void pageMakesItsViewComponentsAndDrivesThem() throws Exception {
        Page activity = open("var spinner = new UPActivityIndicator(1, 2);\n"
                + "spinner.stopAnimating();\n"
                + "var anim = new UPAnimateImageView();\n"
                + "anim.setAnimateInfo({images: ['hummer_pay_sp_pay_item_loading_anim_style_1',"
                + " 'hummer_pay_sp_pay_item_loading_anim_style_2', 'no_such_picture'], duration: 0.5, repeatCount: '0'});\n"
                + "anim.startAnimating();\n"
                + "var taps = 0, button = new Button();\n"
                + "button.addClick(function () { taps++; button.endAnimation(button, function () { taps += 10; }); });\n"
                + "var done = new UPSuccessView(); done.animate();\n"
                + "var loading = new UPLoadingView(); loading.stop();\n"
                + "var label = new Text(); label.addClick(function () { taps += 100; });\n"
                + "var picture = new Image();\n"
                + "picture.addClick(function () { picture.endAnimation(picture, function () { taps += 1000; }); });\n"
                + "function answer() { return [spinner, anim, button, taps, done, loading, label, picture]; }\n");

        java.util.List<?> made = (java.util.List<?>) activity.hummerManager.getRenderContext().callFunction("answer");
        com.didi.pay.widget.UPActivityIndicator spinner = (com.didi.pay.widget.UPActivityIndicator) made.get(0);
        assertEquals(android.view.View.GONE, spinner.getView().getVisibility());
        assertEquals(1, spinner.getView().getChildCount());
        com.didi.pay.widget.UPAnimateImageView anim = (com.didi.pay.widget.UPAnimateImageView) made.get(1);
        assertEquals(2, anim.aniDrawable.getNumberOfFrames());
        assertEquals(500 / 3, anim.aniDrawable.getDuration(0)); // the duration is split over every name given, found or not
        assertEquals(anim.aniDrawable, anim.getView().getBackground());
        com.didi.pay.widget.Button button = (com.didi.pay.widget.Button) made.get(2);
        assertEquals(0, button.getView().getPaddingLeft());
        button.getView().performClick();
        made = (java.util.List<?>) activity.hummerManager.getRenderContext().callFunction("answer");
        assertEquals(11.0, ((Number) made.get(3)).doubleValue(), 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(true, ((com.didi.pay.widget.UPSuccessView) made.get(4)).getView().checkComplete); // its circle drawn
        assertEquals(android.view.View.GONE, ((com.didi.pay.widget.UPLoadingView) made.get(5)).getView().getVisibility());
        ((com.didi.pay.widget.Text) made.get(6)).getView().performClick();
        ((com.didi.pay.widget.Image) made.get(7)).getView().performClick();
        made = (java.util.List<?>) activity.hummerManager.getRenderContext().callFunction("answer");
        assertEquals(1111.0, ((Number) made.get(3)).doubleValue(), 0);
    }
}
