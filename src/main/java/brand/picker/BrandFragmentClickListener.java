/*
 * Forwards clicks to the fragment's backClickListener. The field is read at click time, so a
 * listener set after construction is used, and nothing happens while it is null.
 */
package brand.picker;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.brand.BrandFragment;

public class BrandFragmentClickListener implements View.OnClickListener {

    public final BrandFragment fragment;

    public BrandFragmentClickListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.backClickListener != null) {
            fragment.backClickListener.onClick(v);
        }
    }
}
