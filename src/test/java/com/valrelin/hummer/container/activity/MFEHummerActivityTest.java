/*
 * Starts MaitPage from an intent that carries a page, whose script is written to a temporary file,
 * and then drives it as a user or the page itself would. Results are read back in four ways:
 * through the page's own functions via callFunction, through started activities, through
 * isFinishing, and through the report pool counted with count. setUp empties the report pool and
 * the component registry before each test, and tearDown closes the screens afterwards, so each
 * test sees only its own reports and registrations.
 */
package com.valrelin.hummer.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.didi.raven.RavenSdk;
import com.valrelin.hummer.bean.MFEHummerBasePage;
import com.valrelin.hummer.bean.MFEMaitNavPage;

import com.didi.hummer.register.HummerRegister;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;

import com.garmetro.garvilix.AppBackend;

/** The MFE Hummer containers open a page from their intent; its calls reach the registered components. */
@RunWith(RobolectricTestRunner.class)
public class MFEHummerActivityTest {

    /**
     * Fixes the report id to "mfe_test"; the failure tests count the reports made under it in the
     * pool.
     */
    public static class MaitPage extends MFEHummerMaitActivity {
        @Override
        public String getRavenId() {
            return "mfe_test";
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        RavenSdk.getInstance().clearPool();
        HummerRegister.components().clear(); // the screen's own registration only
    }

    private String page(String script) throws IOException {
        return "file://" + AppBackend.hummerPage(folder, script).getPath();
    }

    /**
     * A null page leaves the extra empty, which the missing-page test relies on to get an
     * onParamError report.
     */
    private static <T extends MFEHummerBaseActivity> ActivityController<T> open(Class<T> type, MFEHummerBasePage page) {
        Intent intent = new Intent().putExtra("mfe_navpage", page);
        return AppBackend.open(type, intent);
    }

    @After
    public void tearDown() {
        AppBackend.closeScreens();
        AppBackend.stop(); // the stand-in and the setting that points the app at it
    }

    @Test
    public void pagesNetworkCallAnswersThePageWhichClosesItself() throws Exception {
        String url = AppBackend.serve();
        // The success callback saves the response and closes the page, so finishing shows that the
        // answer came back. The error callback only saves the error and leaves the activity open.
        MaitPage activity = open(MaitPage.class, new MFEMaitNavPage(page("var got = null;\n"
                + "function answer() { return got; }\n"
                + "MFENetwork.get({baseURL: '" + url + "', path: '/chefu/wz/wzCarInfo4app', body: {ugcPlateNo: 'A12345'}},"
                + " function (r) { got = r; MFEHummerPageBridge.closePage(); }, function (e) { got = e; });\n"))).get();

        AppBackend.await("the page finished", activity::isFinishing);
        // answer() returns what the callback stored; the test expects the plate number sent in the
        // body to come back in it.
        Object answer = activity.getHmContext().callFunction("answer");
        assertTrue(String.valueOf(answer), String.valueOf(answer).contains("A12345"));
    }

    @Test
    public void pageOpensAnAppScreenByItsUriWithItsParams() throws Exception {
        open(MaitPage.class, new MFEMaitNavPage(page("MFEHummerPageBridge.openPage('xjcf://priteren/add', {plateNo: 'A12345'});\n")));

        // Waits without consuming the start, then getNextStartedActivity takes the started intent
        // off the queue.
        AppBackend.await("the page's screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.didichuxing.didiam.bizcarcenter.AddCarActivity", next.getComponent().getClassName());
        assertEquals("A12345", next.getStringExtra("plateNo"));
    }

    @Test
    public void backKeyGoesToThePageFirst() throws Exception {
        // onBack returns true while backs is below 2. On the first back, backs becomes 1 and the
        // page keeps the key; on the second, backs becomes 2, onBack returns false and the
        // activity finishes.
        MaitPage activity = open(MaitPage.class, new MFEMaitNavPage(page("var backs = 0;\n"
                + "function onBack() { backs++; return backs < 2; }\n"))).get();

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagesThatFailAreReportedUnderTheRavenId() throws Exception {
        // A path with no file and a file that is not a script both fail to render, giving two
        // onPageRenderFailed reports; only the script error adds a JsHummerException.
        open(MaitPage.class, new MFEMaitNavPage("file:///no/such/page.js"));
        open(MaitPage.class, new MFEMaitNavPage(page("this is not a script")));

        String pool = RavenSdk.getInstance().pool().toString();
        assertEquals(pool, 2, count(pool, "onPageRenderFailed"));
        assertEquals(pool, 1, count(pool, "JsHummerException"));
    }

    /**
     * Counts occurrences by splitting; limit -1 keeps trailing empty parts. For example, "aXbX"
     * split on "X" gives "a", "b" and "", so the count is 3 - 1 = 2. The word is used as a regex,
     * and the plain words passed here match only themselves.
     */
    private static int count(String text, String word) {
        return text.split(word, -1).length - 1;
    }

    @Test
    public void maitPageMakesTheWalletSwitchAndHearsIt() throws Exception {
        // as the wallet module's registry registers it
        HummerRegister.register(com.didi.didipay.hummer.view.DidiPaySwitchHummerView.class);
        MaitPage activity = open(MaitPage.class, new MFEMaitNavPage(page("var seen = [], s = new DDPHummerSwitch();\n"
                + "s.checkListener(function (checked) { seen.push(checked); });\n"
                + "s.setChecked(true); s.setChecked(false); s.setChecked(true);\n"
                + "function answer() { return [s.getChecked(), seen]; }\n"))).get();

        // Each of the three setChecked calls reaches the listener in order, and the last call
        // leaves the switch checked.
        assertEquals("[true, [true, false, true]]", String.valueOf(activity.getHmContext().callFunction("answer")));
    }

    @Test
    public void turnedScreenKeepsItsPageWhichStillTakesTheBackKey() throws Exception {
        ActivityController<MaitPage> screen = open(MaitPage.class, new MFEMaitNavPage(page("function onBack() { return true; }\n")));
        // recreate replaces the activity, so screen.get() now returns the new instance; its page
        // still answers onBack with true.
        screen.recreate();

        screen.get().onBackPressed();
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void screenStartedWithoutAPageReportsTheMissingPage() {
        // The intent carries a null page.
        open(MaitPage.class, null);

        String pool = RavenSdk.getInstance().pool().toString();
        assertEquals(pool, 1, count(pool, "onParamError"));
    }
}
