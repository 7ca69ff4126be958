/*
 * Handles a brand chosen by id from a brand view holder the same way as a list tap: the presenter
 * selects the brand and the right drawer opens.
 */
package brand.picker;

import android.view.Gravity;

import com.didichuxing.didiam.bizcarcenter.brand.BrandFragment;

public class BrandNameSelectListener implements BrandViewHolder.OnBrandSelectListener {

    public final BrandFragment fragment;

    public BrandNameSelectListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBrandSelected(String brandId) {
        fragment.presenter.selectBrand(brandId);
        fragment.drawerLayout.openDrawer(Gravity.RIGHT);
    }
}
