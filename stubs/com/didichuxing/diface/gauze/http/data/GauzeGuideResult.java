// Stand-in for the mask check's guide answer (outside code): whether the guide screen is shown
// before the detection.
package com.didichuxing.diface.gauze.http.data;

public class GauzeGuideResult {
    public boolean showGuidePage;
}
