package app.hooks;

/**
 * Stand-in for the security SDK's network-detection hook (outside code, not served): the SDK asks
 * the app to diagnose a target or to probe a host, and is told the result.
 */
public interface GpsTimeoutTask {

    void startDiagnosis(DiagnosisRequest request, DetectionCallback<DiagnosisResult> callback);

    void startDetection(DetectionRequest request, DetectionCallback<DetectionResult> callback);

    interface DetectionCallback<T> {
        void onResult(T result);
    }

    class DiagnosisRequest {
        public String target;
    }

    class DiagnosisResult {
        public String output;
    }

    class DetectionRequest {
        public String host;
        public int count;
        public int timeout;
    }

    class DetectionResult {
        public float avgDelay;
        public float packetLoss;
        public float maxDelay;
        public float minDelay;
        public float jitter;
        public int ttl;
        public int status;
    }
}
