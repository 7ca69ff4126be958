/*
 * Reacts to a tap in the brand list by telling the presenter which brand was picked, then sliding
 * open the right-hand drawer.
 */
package brand.picker;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.didichuxing.didiam.bizcarcenter.brand.Brand;
import com.didichuxing.didiam.bizcarcenter.brand.BrandFragment;

/**
 * 监听品牌列表点击
 */
public class BrandItemClickListener implements AdapterView.OnItemClickListener {

    public final BrandFragment fragment;

    public BrandItemClickListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is never a brand and is ignored, and nothing happens before the brand adapter
        // is set.
        if (fragment.brandAdapter != null && position > 0) {
            // 列表位置比数据下标多1
            fragment.presenter.selectBrand(((Brand) fragment.brandAdapter.getItem(position - 1)).brandId);
            fragment.drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }
}
