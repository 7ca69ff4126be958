// Stand-in for the touch collection SDK's dispatcher (outside code): it records the points of each
// gesture on its target (down, moves, up) and hands the finished gesture to its listener.
package lib.sdk.basics.touch;

import android.content.Context;
import android.view.MotionEvent;

import com.didichuxing.dfbasesdk.touch.TouchData;

import java.util.ArrayList;
import java.util.List;

public class TouchDispatcher {
    public final Context context;
    private TouchTarget target;
    private TouchDataListener listener;
    private List<TouchData> gesture = new ArrayList<>();

    public TouchDispatcher(Context context) {
        this.context = context;
    }

    public void setTouchTarget(TouchTarget target) {
        this.target = target;
    }

    public void setDataListener(TouchDataListener listener) {
        this.listener = listener;
    }

    public void dispatch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            gesture = new ArrayList<>();
        }
        gesture.add(new TouchData(target == null ? null : target.getTag(), action, event.getRawX(), event.getRawY(), event.getEventTime()));
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            List<TouchData> done = gesture;
            gesture = new ArrayList<>();
            if (listener != null) {
                listener.reportTouchData(done);
            }
        }
    }
}
