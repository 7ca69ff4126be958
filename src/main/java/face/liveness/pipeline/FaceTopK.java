package face.liveness.pipeline;

import java.util.List;

/**
 * 缓存最优采集结果
 */
public class FaceTopK {
    /**
     * Keeps at most first frames with the highest scores. first must be positive: with 0 and an
     * empty sink, get(0) throws.
     */
    public static void insertCandidate(double x, double y, double captureScore, byte[] rgba, int width, int height, int first, List<Listener.FaceFrame> sink) {
        // Construct a candidate record
        Listener.FaceFrame c = new Listener.FaceFrame();
        c.x = x;
        c.y = y;
        c.score = captureScore;
        c.rgba = rgba;
        c.width = width;
        c.height = height;

        if (sink.size() < first) {
            // Step 1: space available → just insert
            sink.add(c);
        } else {
            // Step 2: full → compare with the worst candidate in Top-K
            int shortId = 0;
            double shortScore = sink.get(0).score;
            // Equal minimums keep the lowest index, and an equal new score never replaces. E.g.
            // scores 0.5, 0.2, 0.7 with a new 0.4 replace 0.2.
            int i = 0;
            for (Listener.FaceFrame v : sink) {
                if (v.score < shortScore) {
                    shortScore = v.score;
                    shortId = i;
                }
                i++;
            }

            // Replace only if better
            if (c.score > shortScore) {
                sink.set(shortId, c);
            }
        }
    }
}
