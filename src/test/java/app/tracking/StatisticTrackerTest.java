package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.omega.sdk.Omega;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garvilix.nav.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The tracker's builder as its callers chain it: the event id is the tracker prefix, the page, the
 * names given in order, then the kind of event; the event lands in the tracking log.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticTrackerTest {

    @Test
    public void chainedEventsLandInTheLogUnderTheirIds() {
        // the app's global delegate starts as the application does
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);

        // the guide page's enter button: names from resources
        StatisticTracker.newBuilder(RuntimeEnvironment.getApplication())
                .setPage(R.string.starUpGuidePage).setAction(R.string.enter).send();
        assertEquals("am_c_xjcf_starUpGuidePage_enter", eventId());
        assertTrue(last(), last().contains("productName=am-xjcf-tracker"));

        // a click on a named element
        StatisticTracker.newBuilder().page("discovery").click("like").send();
        assertEquals("am_c_xjcf_discovery_like_ck", eventId());

        // the result of saving a car
        StatisticTracker.newEvent().page("addCar").action("save").extra("editCar").result("error").send();
        assertEquals("am_c_xjcf_addCar_save_result", eventId());
        assertTrue(last(), last().contains("resultInfo=error") && last().contains("extra=editCar"));
    }

    private static String eventId() {
        return last().substring(0, last().indexOf(' '));
    }

    private static String last() {
        List<String> events = Omega.events();
        return events.get(events.size() - 1);
    }
}
