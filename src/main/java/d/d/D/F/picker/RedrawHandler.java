/*
 * Runs queued work for a NumberPickerView: message 2 applies a scroll step using the message's two
 * int arguments and its object, and message 3 requests a new layout. Any other code is ignored.
 */
package d.d.D.F.picker;

import android.os.Handler;
import android.os.Message;

import com.didi.sdk.view.picker.NumberPickerView;

public class RedrawHandler extends Handler {
    public final NumberPickerView picker;

    public RedrawHandler(NumberPickerView picker) {
        this.picker = picker;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                NumberPickerView.applyScrollStep(picker, msg.arg1, msg.arg2, msg.obj);
                return;
            case 3:
                picker.requestLayout();
                return;
            default:
        }
    }
}
