/*
 * Shows an inflated title-and-description tip in a container after a delay, and can cancel or
 * remove it. show() replaces the current view and posts a ShowTipTask to the main looper, which
 * adds that view only if it is still current. dismiss() cancels the latest posted task and removes
 * the current view. All state is in public fields that the task reads.
 */
package ui.tip;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.didi.zxing.R;

public class TopTipView {
    public final LayoutInflater inflater;
    public final ViewGroup container;

    public View view;

    public final Handler handler;
    public Runnable showTask;

    public TopTipView(@NonNull ViewGroup container) {
        this.container = container;
        inflater = LayoutInflater.from(container.getContext());
        handler = new Handler(Looper.getMainLooper());
    }

    public void show(@StringRes int title, @StringRes int desc, long showTime) {
        view = inflater.inflate(R.layout.zxing_qr_code_top_permission_desc_view, container, false);

        TextView titleTv = view.findViewById(R.id.top_title_tv);
        titleTv.setText(title);

        TextView descTv = view.findViewById(R.id.top_desc_tv);
        descTv.setText(desc);

        // Must be created after view is assigned, because ShowTipTask captures owner.view in its
        // constructor.
        showTask = new ShowTipTask(this);

        handler.postDelayed(showTask, showTime);
    }

    public void dismiss() {
        if (showTask != null) {
            handler.removeCallbacks(showTask);
        }

        if (view != null) {
            // removeView does nothing if the delay has not elapsed and the view was never added.
            container.removeView(view);
        }
    }
}
