// Stand-in for the mask check's answer (outside code): the check's status (0 or 2: the check is
// done; any other: try again) and the result page shown for it.
package com.didichuxing.diface.gauze.http.data;

public class GauzeCompareResult {
    public int status;
    public ResultPage resultPage;

    public static class ResultPage {
        public String title;
        public String text;
    }
}
