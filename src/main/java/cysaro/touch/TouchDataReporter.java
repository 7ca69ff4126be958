/*
 * Touch-data listener that sends each change in the recorded touch data to the face session as
 * event "100".
 */
package cysaro.touch;

import app.face.base.touch.TouchDataListener;
import app.face.report.FaceSession;
import com.didichuxing.dfbasesdk.touch.TouchData;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

import java.util.HashMap;
import java.util.List;

public class TouchDataReporter implements TouchDataListener {

    public final DiFaceBaseActivity activity;

    public TouchDataReporter(DiFaceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchDataChanged(List<TouchData> touchData) {
        HashMap<String, Object> parameters = null;
        // An empty or null list still sends the event, with null parameters in place of a map that
        // holds the list under "data".
        if (touchData != null && touchData.size() > 0) {
            parameters = new HashMap<>();
            parameters.put("data", touchData);
        }
        FaceSession.getInstance().trackEvent("100", parameters, null);
    }
}
