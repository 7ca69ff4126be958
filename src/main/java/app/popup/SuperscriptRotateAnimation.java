/*
 * Animation whose transformation matrix translates by the view's center point and then rotates by
 * the view's rotation angle about that same point. The interpolatedTime argument is unused, so
 * every frame applies the same matrix.
 */
package app.popup;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.didi.sdk.view.SuperscriptView;

/**
 * Moves and rotates the content of a {@link SuperscriptView} around its center.
 */
public class SuperscriptRotateAnimation extends Animation {
    public final SuperscriptView view;
    
    public SuperscriptRotateAnimation(SuperscriptView superscriptView) {
        this.view = superscriptView;
    }
    
    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Skipped while the content is under one unit wide or high, which leaves the matrix
        // untouched for that frame.
        if (SuperscriptView.getContentWidth(this.view) >= 1 && SuperscriptView.getContentHeight(this.view) >= 1) {
            Matrix matrix = transformation.getMatrix();
            matrix.setTranslate(SuperscriptView.getCenterX(this.view), SuperscriptView.getCenterY(this.view));
            matrix.postRotate(SuperscriptView.getRotationAngle(this.view), SuperscriptView.getCenterX(this.view), SuperscriptView.getCenterY(this.view));
        }
    }
}
