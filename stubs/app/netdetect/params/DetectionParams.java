package app.netdetect.params;

/** Stand-in for the net-detection SDK's probe parameters (outside code, not served). */
public class DetectionParams {
    public String host;
    public int count;
    public int timeout;

    public void setHost(String host) {
        this.host = host;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
