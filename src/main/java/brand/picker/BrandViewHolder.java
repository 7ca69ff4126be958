/*
 * Fills ten fixed hot-brand slots in a layout. The constructor looks up a logo ImageView, a name
 * TextView and a clickable container for each index 0 to 9. bind then fills slot i from
 * brands.get(i): it loads the logo with Glide, shows the name and attaches HotBrandClickListener
 * i. A click goes through getListener to the OnBrandSelectListener given at construction, which
 * receives that brand's id. A null list or one with fewer than ten brands leaves every slot
 * untouched.
 */
package brand.picker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didichuxing.didiam.bizcarcenter.R;
import com.didichuxing.didiam.bizcarcenter.brand.Brand;

import java.util.List;

public class BrandViewHolder {

    /**
     * Layout that all thirty views are looked up in.
     */
    public View rootView;

    /**
     * Logo image for slot i, loaded by bind from brands.get(i).
     */
    public ImageView brandLogo0;
    public ImageView brandLogo1;
    public ImageView brandLogo2;
    public ImageView brandLogo3;
    public ImageView brandLogo4;
    public ImageView brandLogo5;
    public ImageView brandLogo6;
    public ImageView brandLogo7;
    public ImageView brandLogo8;
    public ImageView brandLogo9;

    /**
     * Name label for slot i, set by bind from brands.get(i).brandName.
     */
    public TextView brandName0;
    public TextView brandName1;
    public TextView brandName2;
    public TextView brandName3;
    public TextView brandName4;
    public TextView brandName5;
    public TextView brandName6;
    public TextView brandName7;
    public TextView brandName8;
    public TextView brandName9;

    /**
     * Clickable container for slot i; bind attaches the listener that reports
     * brands.get(i).brandId.
     */
    public View hotBrand0;
    public View hotBrand1;
    public View hotBrand2;
    public View hotBrand3;
    public View hotBrand4;
    public View hotBrand5;
    public View hotBrand6;
    public View hotBrand7;
    public View hotBrand8;
    public View hotBrand9;

    /**
     * May be null; every click listener checks it before calling, so clicks are then ignored.
     */
    public OnBrandSelectListener listener;

    /**
     * Receives the brandId of the clicked slot.
     */
    public interface OnBrandSelectListener {

        void onBrandSelected(String brandId);
    }

    /**
     * The layout must contain all thirty ids, because bind uses every field without null checks.
     */
    public BrandViewHolder(View rootView, OnBrandSelectListener listener) {
        this.rootView = rootView;

        brandLogo0 = (ImageView) rootView.findViewById(R.id.brand_logo0);
        brandLogo1 = (ImageView) rootView.findViewById(R.id.brand_logo1);
        brandLogo2 = (ImageView) rootView.findViewById(R.id.brand_logo2);
        brandLogo3 = (ImageView) rootView.findViewById(R.id.brand_logo3);
        brandLogo4 = (ImageView) rootView.findViewById(R.id.brand_logo4);
        brandLogo5 = (ImageView) rootView.findViewById(R.id.brand_logo5);
        brandLogo6 = (ImageView) rootView.findViewById(R.id.brand_logo6);
        brandLogo7 = (ImageView) rootView.findViewById(R.id.brand_logo7);
        brandLogo8 = (ImageView) rootView.findViewById(R.id.brand_logo8);
        brandLogo9 = (ImageView) rootView.findViewById(R.id.brand_logo9);

        brandName0 = (TextView) rootView.findViewById(R.id.brand_name0);
        brandName1 = (TextView) rootView.findViewById(R.id.brand_name1);
        brandName2 = (TextView) rootView.findViewById(R.id.brand_name2);
        brandName3 = (TextView) rootView.findViewById(R.id.brand_name3);
        brandName4 = (TextView) rootView.findViewById(R.id.brand_name4);
        brandName5 = (TextView) rootView.findViewById(R.id.brand_name5);
        brandName6 = (TextView) rootView.findViewById(R.id.brand_name6);
        brandName7 = (TextView) rootView.findViewById(R.id.brand_name7);
        brandName8 = (TextView) rootView.findViewById(R.id.brand_name8);
        brandName9 = (TextView) rootView.findViewById(R.id.brand_name9);

        hotBrand0 = rootView.findViewById(R.id.hot_brand0);
        hotBrand1 = rootView.findViewById(R.id.hot_brand1);
        hotBrand2 = rootView.findViewById(R.id.hot_brand2);
        hotBrand3 = rootView.findViewById(R.id.hot_brand3);
        hotBrand4 = rootView.findViewById(R.id.hot_brand4);
        hotBrand5 = rootView.findViewById(R.id.hot_brand5);
        hotBrand6 = rootView.findViewById(R.id.hot_brand6);
        hotBrand7 = rootView.findViewById(R.id.hot_brand7);
        hotBrand8 = rootView.findViewById(R.id.hot_brand8);
        hotBrand9 = rootView.findViewById(R.id.hot_brand9);

        this.listener = listener;
    }

    /**
     * Click listeners call this at click time instead of keeping their own copy, so reassigning
     * the field later changes who receives clicks.
     */
    public OnBrandSelectListener getListener() {
        return listener;
    }

    public void bind(Context context, final List<Brand> brands) {
        // Needs at least ten brands to fill every slot
        if (brands == null || brands.size() <= 9) {
            return;
        }

        // Each logo shows the placeholder drawable until Glide has loaded the brand's logo URL.
        Glide.with(context)
                .load(brands.get(0).getLogoUrl())
                .placeholder(R.drawable.placeholder)
                .into(brandLogo0);
        Glide.with(context)
                .load(brands.get(1).getLogoUrl())
                .placeholder(R.drawable.placeholder)
                .into(brandLogo1);
        Glide.with(context)
                .load(brands.get(2).getLogoUrl())
                .placeholder(R.drawable.placeholder)
                .into(brandLogo2);
        Glide.with(context)
                .load(brands.get(3).getLogoUrl())
                .placeholder(R.drawable.placeholder)
                .into(brandLogo3);
        Glide.with(context)
                .load(brands.get(4).getLogoUrl())
                .placeholder(R.drawable.placeholder)
                .into(brandLogo4);
        Glide.with(context)
                .load(brands.get(5).getLogoUrl())
                .placeholder(R.drawable.placeholder)
                .into(brandLogo5);
        Glide.with(context)
                .load(brands.get(6).getLogoUrl())
                .placeholder(R.drawable.placeholder)
                .into(brandLogo6);
        Glide.with(context)
                .load(brands.get(7).getLogoUrl())
                .placeholder(R.drawable.placeholder)
                .into(brandLogo7);
        Glide.with(context)
                .load(brands.get(8).getLogoUrl())
                .placeholder(R.drawable.placeholder)
                .into(brandLogo8);
        Glide.with(context)
                .load(brands.get(9).getLogoUrl())
                .placeholder(R.drawable.placeholder)
                .into(brandLogo9);
        // Each name comes from the brandName field at the same index as its logo.
        brandName0.setText(brands.get(0).brandName);
        brandName1.setText(brands.get(1).brandName);
        brandName2.setText(brands.get(2).brandName);
        brandName3.setText(brands.get(3).brandName);
        brandName4.setText(brands.get(4).brandName);
        brandName5.setText(brands.get(5).brandName);
        brandName6.setText(brands.get(6).brandName);
        brandName7.setText(brands.get(7).brandName);
        brandName8.setText(brands.get(8).brandName);
        brandName9.setText(brands.get(9).brandName);

        // Each listener stores this same list reference and reads its element when clicked, so
        // changing the list after bind changes the id that a click reports.
        hotBrand0.setOnClickListener(new HotBrandClickListener0(this, brands));
        hotBrand1.setOnClickListener(new HotBrandClickListener1(this, brands));
        hotBrand2.setOnClickListener(new HotBrandClickListener2(this, brands));
        hotBrand3.setOnClickListener(new HotBrandClickListener3(this, brands));
        hotBrand4.setOnClickListener(new HotBrandClickListener4(this, brands));
        hotBrand5.setOnClickListener(new HotBrandClickListener5(this, brands));
        hotBrand6.setOnClickListener(new HotBrandClickListener6(this, brands));
        hotBrand7.setOnClickListener(new HotBrandClickListener7(this, brands));
        hotBrand8.setOnClickListener(new HotBrandClickListener8(this, brands));
        hotBrand9.setOnClickListener(new HotBrandClickListener9(this, brands));
    }
}
