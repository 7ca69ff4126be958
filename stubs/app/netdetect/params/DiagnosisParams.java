package app.netdetect.params;

/** Stand-in for the net-detection SDK's diagnosis parameters (outside code, not served). */
public class DiagnosisParams {
    public String target;
}
