package app.netdetect.result;

/** Stand-in for the net-detection SDK's probe result (outside code, not served). */
public class PostElevatedTask {
    public float avgDelay;
    public float packetLoss;
    public float maxDelay;
    public float minDelay;
    public float jitter;
    public int ttl;
    public int status;

    public float getAvgDelay() {
        return avgDelay;
    }

    public float getPacketLoss() {
        return packetLoss;
    }

    public float getMaxDelay() {
        return maxDelay;
    }

    public float getMinDelay() {
        return minDelay;
    }

    public float getJitter() {
        return jitter;
    }

    public int getTtl() {
        return ttl;
    }

    public int getStatus() {
        return status;
    }
}
