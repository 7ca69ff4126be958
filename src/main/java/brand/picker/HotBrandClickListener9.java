/*
 * Click handler for hot-brand slot 9. If the holder has a listener at click time, it passes the
 * brandId of element 9 of the stored list; otherwise the click does nothing.
 */
package brand.picker;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.brand.Brand;

import java.util.List;

public class HotBrandClickListener9 implements View.OnClickListener {

    public final BrandViewHolder holder;
    public final List brands;

    public HotBrandClickListener9(BrandViewHolder holder, List brands) {
        this.holder = holder;
        this.brands = brands;
    }

    @Override
    public void onClick(View v) {
        if (holder.getListener() != null) {
            holder.getListener().onBrandSelected(((Brand) brands.get(9)).brandId);
        }
    }
}
