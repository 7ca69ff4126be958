/*
 * Handles the camera page's identify button, whose Boolean tag holds one of two states. When the
 * tag is true, the page resets to picture-taking: it shows the hint, hides the confirm button and
 * result layout, stops preview, hides the presenter hint and clears the tag. When the tag is
 * false, it starts preview.
 */
package app.telrerex;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.pic.IdenDriLiByTakePicActivity;

public class ReIdentifyClickListener implements View.OnClickListener{
    public final ViewInitCallback view;

    public ReIdentifyClickListener(ViewInitCallback v) {
        this.view = v;
    }

    @Override
    public void onClick(View v) {
        // A tap while the presenter reports the camera busy is dropped, not queued.
        if (IdenDriLiByTakePicActivity.getPresenter(view.activity).isCameraBusy()) {
            return;
        }

        // The tag must hold a Boolean, since a null tag would throw on unboxing; ViewInitCallback
        // sets it to false before it attaches this listener.
        if ((boolean)IdenDriLiByTakePicActivity.getIdentifyButton(view.activity).getTag()) {
            IdenDriLiByTakePicActivity.getPictureHintView(view.activity).setVisibility(View.VISIBLE);
            IdenDriLiByTakePicActivity.getConfirmButton(view.activity).setVisibility(View.GONE);
            IdenDriLiByTakePicActivity.getResultLayout(view.activity).setVisibility(View.GONE);
            IdenDriLiByTakePicActivity.getPresenter(view.activity).stopPreview();
            IdenDriLiByTakePicActivity.getPresenter(view.activity).hideHint();
            IdenDriLiByTakePicActivity.getIdentifyButton(view.activity).setTag(false);
        } else {
            // This branch leaves the tag unchanged.
            IdenDriLiByTakePicActivity.getPresenter(view.activity).startPreview();
        }
    }
}
