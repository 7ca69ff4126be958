/*
 * Drives the settle step of a NumberPickerView scroll on the given looper. Message 1 polls the
 * scroller every 32 ms until it stops, then snaps any leftover offset to the nearest item and
 * queues message 2. Message 2 carries the index and settled position, and is sent either to the
 * picker's UI handler or back to this handler, whose case 2 applies it.
 */
package d.d.D.F.picker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.widget.ScrollerCompat;

import com.didi.sdk.view.picker.NumberPickerView;

public class ScrollHandler extends Handler {
    public final NumberPickerView picker;

    public ScrollHandler(NumberPickerView picker, Looper looper) {
        super(looper);
        this.picker = picker;
    }

    // 1: follow the scroller and settle on an item; 2: deliver the settled position
    @Override
    public void handleMessage(Message msg) {
        int start;
        int end;
        switch (msg.what) {
            // While the scroller is still running, the state goes from 0 to 1 if needed and the
            // same message is posted again 32 ms later.
            case 1:
                if (!NumberPickerView.getScroller(picker).isFinished()) {
                    if (NumberPickerView.getScrollState(picker) == 0) {
                        NumberPickerView.setScrollState(picker, 1);
                    }
                    NumberPickerView.getHandler(picker).sendMessageDelayed(
                            NumberPickerView.obtainMessage(picker, 1, 0, 0, msg.obj),
                            32L);
                    break;
                }
                // A nonzero offset means the wheel stopped between items.
                if (NumberPickerView.getScrollOffset(picker) != 0) {
                    if (NumberPickerView.getScrollState(picker) == 0) {
                        NumberPickerView.setScrollState(picker, 1);
                    }
                    // Past half an item upward, it scrolls ahead by itemHeight plus offset to
                    // reach the next item. With itemHeight 100 and offset -70 that is 30 px, start
                    // is 90, the animation lasts 270 ms and message 2 follows 180 ms later.
                    if (NumberPickerView.getScrollOffset(picker) < (-NumberPickerView.getItemHeight(picker)) / 2) {
                        start = (int) ((NumberPickerView.getItemHeight(picker) + NumberPickerView.getScrollOffset(picker)) * 300.0F / NumberPickerView.getItemHeight(picker));
                        ScrollerCompat scroller = NumberPickerView.getScroller(picker);
                        scroller.startScroll(0, NumberPickerView.getCurrentPosition(picker), 0, NumberPickerView.getItemHeight(picker) + NumberPickerView.getScrollOffset(picker), 3 * start);
                        end = NumberPickerView.normalizePosition(picker, NumberPickerView.getCurrentPosition(picker) + NumberPickerView.getItemHeight(picker) + NumberPickerView.getScrollOffset(picker));
                    } else {
                        // Otherwise it scrolls back by the offset itself. With offset -20 and
                        // itemHeight 100, start is 60 and the duration is 180 ms.
                        start = (int) ((-NumberPickerView.getScrollOffset(picker)) * 300.0F / NumberPickerView.getItemHeight(picker));
                        NumberPickerView.getScroller(picker).startScroll(0, NumberPickerView.getCurrentPosition(picker), 0, NumberPickerView.getScrollOffset(picker), 3 * start);
                        end = NumberPickerView.normalizePosition(picker, NumberPickerView.getCurrentPosition(picker) + NumberPickerView.getScrollOffset(picker));
                    }
                    picker.postInvalidate();
                } else {
                    // Already aligned, so the state returns to 0 and message 2 is sent at once
                    // with the normalized current position.
                    NumberPickerView.setScrollState(picker, 0);
                    start = 0;
                    end = NumberPickerView.normalizePosition(picker, NumberPickerView.getCurrentPosition(picker));
                }
                // The delay of start times 2 ms lets the snap animation run before the position is
                // applied.
                Message message = NumberPickerView.obtainMessage(picker, 2, NumberPickerView.getCurrentIndex(picker), end, msg.obj);
                if (NumberPickerView.usesUiHandler(picker)) {
                    NumberPickerView.getUiHandler(picker).sendMessageDelayed(message, start * 2);
                } else {
                    NumberPickerView.getHandler(picker).sendMessageDelayed(message, start * 2);
                }
                break;
            case 2:
                NumberPickerView.applyScrollStep(picker, msg.arg1, msg.arg2, msg.obj);
                break;
            default:
                break;
        }
    }
}
