package com.garmetro.garvilix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.privacy.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import app.privacy.PrivacyPermissionManager;
import backend.StandInServer;

/**
 * The first start as on a phone: the launcher asks for the privacy agreement; agreeing ends the
 * process and the next one goes through the splash to the main screen with the backend's tabs;
 * refusing ends the app.
 */
@RunWith(StartRunner.class)
public class StartJobTest {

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

    @Test
    public void agreeingGoesThroughTheSplashToTheMainScreenWithItsTabs() {
        assertTrue(phone.frontActivity() instanceof LauncherActivity);
        Dialog agreement = phone.frontDialog();
        assertEquals(phone.app.getString(R.string.driver_privacy_aggree_title),
                ((TextView) agreement.findViewById(com.garvilix.privacy.common.R.id.titleTv)).getText().toString());

        int ends = phone.processEnds;
        phone.tap("submitTv");
        phone.settle();

        assertEquals(ends + 1, phone.processEnds);
        assertTrue(PrivacyPermissionManager.getInstance().checkPrivacyHandled());
        // the main screen asks for its permissions first; the system's request is left unanswered
        phone.tap("back");
        phone.settle();
        MainActivity main = (MainActivity) phone.frontActivity();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            tabs.add(((TextView) main.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.content)).getText().toString());
        }
        assertEquals(List.of("首页", "用车", "服务", "我的"), tabs);
    }

    @Test
    public void refusingEndsTheApp() {
        int ends = phone.processEnds;
        phone.tap("cancelTv");
        phone.settle();

        assertEquals(ends + 1, phone.processEnds);
        assertFalse(PrivacyPermissionManager.getInstance().checkPrivacyHandled());
        assertNull(phone.frontActivity());
    }
}
