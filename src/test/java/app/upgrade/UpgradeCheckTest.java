package app.upgrade;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import app.upgrade.core.UpgradeManager;
import backend.StandInServer;
import upgrade.dialog.UpgradeDialogManager;

/** The upgrade check against the backend stand-in, with the app's dialog as the upgrade manager shows it: the
 * same version shows nothing (a newer one: MainActivityTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeCheckTest {
    FragmentActivity activity;
    UpgradeManager manager;

    @Before
    public void setUp() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        // the phone's free storage: the check wants room for the package
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpgradeManager.instance = null;
        manager = UpgradeManager.getInstance();
        manager.setConfigName("https://upgrade.example");
        manager.setDialogProvider(new UpgradeDialogController(activity));
    }

    @After
    public void tearDown() {
        UpgradeDialogManager.getInstance().dismissCurrentDialog();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
        System.clearProperty("garvilix.upgrade.version");
    }

    /** Runs the main looper until the check has finished (or 10 s have passed). */
    private Fragment runCheck() throws InterruptedException {
        manager.checkUpgrade(activity, false);
        long end = System.currentTimeMillis() + 10000;
        Fragment shown = null;
        boolean started = false;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started |= manager.initializing;
            shown = activity.getSupportFragmentManager().findFragmentByTag("upgrade");
            if (shown != null || (started && !manager.initializing)) break;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the check ran", started);
        return activity.getSupportFragmentManager().findFragmentByTag("upgrade");
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        assertNull(runCheck());
    }
}
