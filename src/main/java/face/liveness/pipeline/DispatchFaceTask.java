/*
 * Runnable that passes a captured FaceInfo to onFaceInfo of the holder's listener; the object is
 * passed by reference, so changes made to it before run are visible.
 */
package face.liveness.pipeline;

public class DispatchFaceTask implements Runnable {
    public final ListenerHolder holder;
    public final LivenessListener.FaceInfo face;

    public DispatchFaceTask(ListenerHolder holder, LivenessListener.FaceInfo face) {
        this.holder = holder;
        this.face = face;
    }

    @Override
    public void run() {
        LivenessListener listener = holder.listener;
        if (listener != null) {
            listener.onFaceInfo(face);
        }
    }
}
