package app.stats;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/** Tracking calls land in the log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OmegaTrackerTest {

    @Test
    public void trackedEventIsLogged() {
        Map<String, Object> params = new HashMap<>();
        params.put("error_code", 7);
        OmegaTracker.getInstance().trackEventWithParams("appupdate_request_fail", params);
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Omega")) {
            found |= item.msg.startsWith("appupdate_request_fail") && item.msg.contains("error_code=7");
        }
        assertTrue(found);
    }
}
