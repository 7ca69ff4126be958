/*
 * Click handler for hot-brand slot 1. If the holder has a listener at click time, it passes the
 * brandId of element 1 of the stored list; otherwise the click does nothing.
 */
package brand.picker;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.brand.Brand;

import java.util.List;

public class HotBrandClickListener1 implements View.OnClickListener {

    public final BrandViewHolder holder;
    public final List brands;

    public HotBrandClickListener1(BrandViewHolder holder, List brands) {
        this.holder = holder;
        this.brands = brands;
    }

    @Override
    public void onClick(View v) {
        if (holder.getListener() != null) {
            holder.getListener().onBrandSelected(((Brand) brands.get(1)).brandId);
        }
    }
}
