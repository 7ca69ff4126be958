/*
 * Callback interface for state and elapsed-time updates, face box hints, result lists, and start
 * and finish events. FaceInfo carries the box corners and key points as android.graphics.Point
 * values, and its toString prints the contents of the key point array.
 */
package face.liveness.pipeline;

import android.graphics.Point;

import java.util.Arrays;
import java.util.List;

/**
 * 检测环节中的监听器
 */
public interface LivenessListener {
    //状态变化
    void onStateChanged(int state);

    //接口回调时间
    void onTimeElapsed(long timeMs);

    /**
     * 人脸框提示
     */
    void onFaceInfo(FaceInfo faceInfo);

    /**
     * 检测结果列表回调
     */
    void onResultLists(List<Listener.FaceFrame> blinkFrames, List<Listener.FaceFrame> turnFrames, List<Listener.FaceFrame> frameFrames);

    void onStart();

    void onFinish();

    class FaceInfo {
        public Point leftTop;
        public Point rightBottom;
        public Point[] keyPoints;

        @Override
        public String toString() {
            return "FaceInfo{" +
                    "leftTop=" + leftTop +
                    ", rightBottom=" + rightBottom +
                    ", keyPoints=" + Arrays.toString(keyPoints) +
                    '}';
        }
    }
}
