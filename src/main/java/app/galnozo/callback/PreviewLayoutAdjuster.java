/*
 * Runnable that waits until the sample preview and the button are laid out, then shrinks the
 * sample area if the preview's bottom edge reaches past the top of the button. It reposts itself
 * on the preview until both views have a non-zero height.
 */
package app.galnozo.callback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import calbevo.util.DensityUtil;
import com.didichuxing.diface.R;
import com.didichuxing.diface.gauze.act.DiFaceGauzeDetectActivity;

public class PreviewLayoutAdjuster implements Runnable {

    public final DiFaceGauzeDetectActivity activity;
    public final ImageView preview;
    public final Button button;

    public PreviewLayoutAdjuster(DiFaceGauzeDetectActivity activity,
            ImageView preview, Button button) {
        this.activity = activity;
        this.preview = preview;
        this.button = button;
    }

    /**
     * Width and height are given in dp and converted to pixels, e.g. 200 by 266 dp for the preview
     * container.
     */
    private void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(activity, width);
        layoutParams.height = DensityUtil.dip2px(activity, height);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void run() {
        // A height of 0 means layout has not happened yet, so screen positions would be
        // meaningless; posting this runnable again retries on a later message-loop turn.
        if ((preview.getHeight() == 0) || (button.getHeight() == 0)) {
            preview.post(this);
            return;
        }
        int[] previewLocation = new int[2];
        preview.getLocationOnScreen(previewLocation);
        int[] buttonLocation = new int[2];
        button.getLocationOnScreen(buttonLocation);
        // The overlap check uses screen coordinates: e.g. a preview top of 400 px plus a height of
        // 600 px gives 1000 px, which is past a button top of 900 px, so the layout shrinks.
        if (previewLocation[1] + preview.getHeight() > buttonLocation[1]) {
            // 调整示例框
            setViewSize(activity.findViewById(R.id.fl_preview_container), 200, 266);
            ViewGroup.LayoutParams previewParams = preview.getLayoutParams();
            previewParams.height = DensityUtil.dip2px(activity, 100.0F);
            preview.setLayoutParams(previewParams);
            // 调整标题位置
            ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams)activity.findViewById(R.id.tv_take_sample_title).getLayoutParams();
            // A negative top margin of 50 dp moves the sample title upward.
            titleParams.topMargin = -DensityUtil.dip2px(activity, 50.0F);
        }
    }
}
