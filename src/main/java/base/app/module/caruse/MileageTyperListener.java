package base.app.module.caruse;

import com.garmetro.garvilix.caruse.CarUseFragment;
import com.hanks.htextview.typer.TyperTextView;

/**
 * When the range label is typed, the range and its unit are typed after it.
 */
public class MileageTyperListener implements TyperTextView.AnimationListener {
    public final CarUseFragment fragment;
    public final String mileage;

    public MileageTyperListener(CarUseFragment fragment, String mileage) {
        this.fragment = fragment;
        this.mileage = mileage;
    }

    @Override
    public void onAnimationEnd(TyperTextView view) {
        CarUseFragment.getMileage(fragment).animateText(mileage);
        CarUseFragment.getMileageRight(fragment).animateText(CarUseFragment.UNIT_KM);
    }
}
