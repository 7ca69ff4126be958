// Stand-in for the mask check's guide answer (outside code): the app reads none of its fields;
// the guide screen shows the answer as it comes.
package com.didichuxing.diface.gauze.http.data;

public class GauzeGuideResult {
}
