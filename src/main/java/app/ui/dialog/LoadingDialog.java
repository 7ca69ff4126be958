/*
 * Title-less dialog that starts the loading_anim animation on its loading image while it is being
 * built. A linear interpolator keeps the animation at a steady speed. Dismissing the dialog also
 * clears that animation.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.didichuxing.cube.widget.R;

public class LoadingDialog extends Dialog {

    public final View loadingImage;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);

        loadingImage = findViewById(R.id.loading_img);
        // The animation starts here rather than on show, so it is already running when the dialog
        // appears.
        startLoading();
    }

    private void startLoading() {
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotate.setInterpolator(interpolator);

        loadingImage.startAnimation(rotate);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the animation after dismiss stops the image from animating after the dialog has
        // closed.
        loadingImage.clearAnimation();
    }
}
