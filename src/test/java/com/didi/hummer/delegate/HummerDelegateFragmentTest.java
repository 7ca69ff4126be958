package com.didi.hummer.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.didi.hummer.adapter.navigator.NavPage;
import com.didi.hummer.register.HummerRegister;
import com.didi.payment.hummer.logger.UPLogger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** A Hummer page opened in its fragment: the page's calls reach the registered components. */
@RunWith(RobolectricTestRunner.class)
public class HummerDelegateFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HummerDelegateFragment open(String script) throws IOException {
        File page = File.createTempFile("page", ".js", folder.getRoot());
        try (FileWriter w = new FileWriter(page)) {
            w.write(script);
        }
        HummerRegister.register(UPLogger.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HummerDelegateFragment fragment = HummerDelegateFragment.newInstance(new NavPage("file://" + page.getPath()));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void pageCallReachesRegisteredComponentWithItsArguments() throws IOException {
        HummerDelegateFragment fragment = open("UPLogger.infoEvent('paid', {amount: 3, card: 'visa'});");

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HummerBase")) {
            logged |= item.type == Log.INFO && item.msg.equals("UPLogger paid||{\"amount\":3.0,\"card\":\"visa\"}");
        }
        assertTrue(ShadowLog.getLogsForTag("HummerBase").toString(), logged);
        assertEquals(fragment.delegate.getView(), fragment.getView());
    }

    @Test
    public void backKeyGoesToThePageOnlyWhenItHandlesIt() throws IOException {
        assertTrue(open("function onBack() { return true; }").onBackPressed());
        assertFalse(open("var x = 1;").onBackPressed());
    }
}
