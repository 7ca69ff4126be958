/*
 * Forwards every pipeline Listener callback to a fixed list of listeners, so several consumers can
 * sit where the pipeline takes one listener. Each method passes its arguments unchanged to each
 * listener in list order. Exceptions are not caught, so a listener that throws stops delivery to
 * the ones after it.
 */
package liveness.belvinex.self;

import face.liveness.pipeline.FaceResultLists;
import face.liveness.pipeline.Listener;
import face.liveness.pipeline.LivenessListener;

import java.util.Collections;
import java.util.List;

public class CompositeListener implements Listener {

    public final List<Listener> listeners;

    public CompositeListener(List<Listener> listeners) {
        // unmodifiableList is a read-only view, not a copy, so later changes the caller makes to
        // the passed list still change who is called.
        this.listeners = Collections.unmodifiableList(listeners);
    }

    @Override
    public void onFrameData(int[] in) {
        // The same array object reaches every listener, so one that writes into it changes what
        // later listeners see.
        for (Listener listener : listeners) {
            listener.onFrameData(in);
        }
    }

    @Override
    public void onStateChanged(int state) {
        for (Listener listener : listeners) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void onProgress(int progress) {
        for (Listener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onStart() {
        for (Listener listener : listeners) {
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Listener listener : listeners) {
            listener.onStop();
        }
    }

    @Override
    public void onPause() {
        for (Listener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onConfigChanged(FaceResultLists faceResultLists) {
        for (Listener listener : listeners) {
            listener.onConfigChanged(faceResultLists);
        }
    }

    @Override
    public void onReset() {
        for (Listener listener : listeners) {
            listener.onReset();
        }
    }

    @Override
    public void onFinish() {
        for (Listener listener : listeners) {
            listener.onFinish();
        }
    }

    @Override
    public void onRegionChanged(int faceX, int faceY, int faceWidth, int faceHeight) {
        for (Listener listener : listeners) {
            listener.onRegionChanged(faceX, faceY, faceWidth, faceHeight);
        }
    }

    @Override
    public void onActionsChanged(List<Listener.FaceFrame> frames) {
        for (Listener listener : listeners) {
            listener.onActionsChanged(frames);
        }
    }

    /**
     * landmark262 is shared in the same way: all listeners get one array instance.
     */
    @Override
    public void onDetect(int width, int height, int num_faces, int[] landmark262) {
        for (Listener listener : listeners) {
            listener.onDetect(width, height, num_faces, landmark262);
        }
    }

    @Override
    public void onError(int errno) {
        for (Listener listener : listeners) {
            listener.onError(errno);
        }
    }

    @Override
    public void onResult(LivenessListener.FaceInfo result) {
        for (Listener listener : listeners) {
            listener.onResult(result);
        }
    }

    /**
     * All three batch lists go to each listener as the same list objects; none is copied per
     * listener.
     */
    @Override
    public void onBatchResult(List<Listener.FaceFrame> frameBatch, List<Listener.FaceFrame> mouthBatch, List<Listener.FaceFrame> blinkBatch) {
        for (Listener listener : listeners) {
            listener.onBatchResult(frameBatch, mouthBatch, blinkBatch);
        }
    }

    @Override
    public void onTimeout(long now) {
        for (Listener listener : listeners) {
            listener.onTimeout(now);
        }
    }

    @Override
    public void onComplete() {
        for (Listener listener : listeners) {
            listener.onComplete();
        }
    }
}
