/*
 * Click handler that closes the given BrandActivity by calling finish on it whenever the bound
 * view is tapped.
 */
package brand.picker;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.brand.BrandActivity;

public class BrandActivityCloseListener implements View.OnClickListener {

    public final BrandActivity activity;

    public BrandActivityCloseListener(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
