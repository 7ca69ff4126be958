/*
 * Runs the brand picker screen, which has an alphabetical brand list with pinned section headers
 * and a letter index, a header strip of hot brands, and a side drawer listing a chosen brand's
 * serials and their car models. A BrandPresenterImpl is created in onCreate, and loadBrands asks
 * it to reload. The BrandPageView methods here (showBrands, showSerial, showCarModels, showError)
 * are the points where results reach the screen. onCreateView must bind the views before
 * onViewCreated starts loading, since the show methods write into them. Clicks go to listener
 * objects that hold this fragment, and a chosen car leaves through carSelectListener.
 */
package com.didichuxing.didiam.bizcarcenter.brand;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.didi.sdk.fastframe.view.BaseFragment;
import com.didi.sdk.view.PinnedHeaderListView;
import com.didichuxing.cube.widget.MyAlphabetIndexControllerWithHeaderView;
import com.didichuxing.didiam.bizcarcenter.CarInfo;
import com.didichuxing.didiam.bizcarcenter.R;

import brand.picker.BrandChildClickListener;
import brand.picker.BrandFragmentClickListener;
import brand.picker.BrandGroupClickListener;
import brand.picker.BrandItemClickListener;
import brand.picker.BrandNameSelectListener;
import brand.picker.BrandPageView;
import brand.picker.BrandPresenter;
import brand.picker.BrandPresenterImpl;
import brand.picker.BrandSectionAdapter;
import brand.picker.BrandViewHolder;
import brand.picker.SerialExpandableAdapter;
import app.util.collections.CollectionUtils;
import core.sdk.kit.view.list.Ignored;

import java.util.List;

public class BrandFragment extends BaseFragment
        implements BrandPageView, DrawerLayout.DrawerListener  {


    /**
     * Root of the fragment's view and also the drawer whose lock mode the DrawerListener callbacks
     * toggle.
     */
    public DrawerLayout drawerLayout;
    public ProgressBar progressBar;

    public ImageView brandIcon;
    public View headIcon;

    public ExpandableListView drawerList;

    public PinnedHeaderListView brandListView;

    public View headView;

    /**
     * Created on the first non-empty showBrands call and reused after that through setData.
     */
    public BrandSectionAdapter brandAdapter;

    /**
     * Lazily created and bound to headView, where the hot brands are shown.
     */
    public BrandViewHolder hotBrandAdapter;

    /**
     * Holds the current serial and caches car models by serial id; showSerial and showCarModels
     * fill it.
     */
    public SerialExpandableAdapter drawerAdapter;

    public MyAlphabetIndexControllerWithHeaderView indexController;
    public TextView indexText=null;
    public BrandPresenter presenter;
    /**
     * loadBrands hands these back to showBrands when a saved state exists and they are still set,
     * instead of reloading.
     */
    @Ignored
    public List<Brand> brands;
    @Ignored
    public List<Brand> hotBrands;

    /**
     * Set by the hosting activity; this class only stores it.
     */
    public View.OnClickListener backClickListener;
    public CarSelectListener carSelectListener;


    private Drawable createShapeDrawable() {
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.brand_shape);
        // GradientDrawable.setColors exists only from API 16, so below that level this returns
        // null instead of a recolored drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            drawable.setColors(new int[]{0xff5e35b1, 0x775e35b1, 0x005e35b1});
            return drawable;
        }
        return null;
    }

    @Override
    public void refreshView() {
        if (isLoading()) {
            return;
        }

    }

    @Override
    public boolean isLoading() {
        // Returns true when the fragment has no activity or the activity is finishing.
        // refreshView, showError and showBrands return early on it, so they touch no view once the
        // screen is going away.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void showEmptyState() {
        progressBar.setVisibility(View.GONE);
        if(drawerList != null) {
            // Every group is collapsed before the drawer list is shown again, so it comes back
            // with nothing expanded.
            final int count = drawerList.getCount();
            for(int i=0; i<count; i++){
                drawerList.collapseGroup(i);
            }
            drawerList.setVisibility(View.VISIBLE);
        }
        if(brandIcon != null) {
            brandIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.VISIBLE);
        if(drawerList != null) {
            drawerList.setVisibility(View.GONE);
        }
        if(brandIcon != null) {
            brandIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onViewCreated, so loadBrands finds the presenter
        // in place.
        presenter = new BrandPresenterImpl(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DrawerLayout result = (DrawerLayout) inflater.inflate(R.layout.brand_drawer, container, false);
        drawerLayout = result;
        // Locked closed so that a swipe cannot open the drawer. onDrawerOpened unlocks it so it
        // can be swiped shut, and onDrawerClosed locks it again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Registering this fragment is what makes those lock toggles run.
        drawerLayout.setDrawerListener(this);
        progressBar = (ProgressBar) result.findViewById(R.id.drawer_progress);
        brandIcon = (ImageView) result.findViewById(R.id.brand_icon);
        headIcon = result.findViewById(R.id.brand_head_icon);
        drawerList = (ExpandableListView) result.findViewById(R.id.drawer_list);
        // Bound to drawerList here, before showSerial or showCarModels can write to it.
        drawerAdapter = new SerialExpandableAdapter(getActivity());
        drawerList.setAdapter(drawerAdapter);
        result.findViewById(R.id.back).setOnClickListener(new BrandFragmentClickListener(this));

        brandListView = (PinnedHeaderListView) result.findViewById(R.id.data_list);
        brandListView.setOnItemClickListener(new BrandItemClickListener(this));
        // The header is inflated without a parent and added to the list here, before showBrands
        // installs the pinned adapter; BrandViewHolder later binds hot brands into it.
        headView = inflater.inflate(R.layout.brand_head, null);
        brandListView.addHeaderView(headView);

        // Group and child clicks in the drawer are handled by listener objects that receive this
        // fragment.
        drawerList.setOnGroupClickListener(new BrandGroupClickListener(this));
        drawerList.setOnChildClickListener(new BrandChildClickListener(this));


        indexText = (TextView) result.findViewById(R.id.text_index);
        // indexText starts hidden and is handed to indexController, which gets its list view only
        // once brandAdapter exists.
        indexText.setVisibility(View.GONE);
        indexController = (MyAlphabetIndexControllerWithHeaderView) result.findViewById(R.id.contactlist_index_controller);
        indexController.setTextView(indexText);

        return result;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing the saved state lets loadBrands reuse the lists kept in fields.
        loadBrands(savedInstanceState);
    }

    @Override
    public void showError(String error) {
        if (isLoading()) {
            return;
        }
        showMessage(error);
    }

    @Override
    public void loadBrands(Bundle state) {
        // A null state or no kept brand list means a fresh load through the presenter; otherwise
        // the lists kept in fields are shown again.
        if (state == null || brands == null) {
            presenter.reload();
        } else {
            showBrands(hotBrands, brands);
        }
    }

    public void setBackClickListener(View.OnClickListener listener) {
        this.backClickListener = listener;
    }

    @Override
    public void showBrands(List<Brand> hotBrands, List<Brand> brands) {
        if (isLoading()) {
            return;
        }
        // The lists are stored before the empty check, so even an empty or null result replaces
        // what was kept.
        this.brands = brands;
        this.hotBrands = hotBrands;

        if (CollectionUtils.isEmpty(brands)) {
            // A null or empty brand list is reported as an error with a null message.
            showError(null);
        } else {
            if (brandAdapter == null) {
                brandAdapter = new BrandSectionAdapter(getContext(), brands);
                // The first non-empty result creates the adapter and links the index controller to
                // the list. Later results only swap the data, so setListView runs once.
                brandListView.setPinnedAdapter(brandAdapter, true);
                indexController.setListView(brandListView);
            } else {
                brandAdapter.setData(brands);
            }
            // When hotBrands is null, the header keeps whatever was last bound to it.
            if (hotBrands != null) {
                if (hotBrandAdapter == null) {
                    hotBrandAdapter = new BrandViewHolder(headView, new BrandNameSelectListener(this));
                }
                hotBrandAdapter.bind(getActivity(), hotBrands);
            }
            refreshView();
        }
    }

    @Override
    public void showSerial(BrandSerial serial) {
        // A null serial, or a brand list that has not loaded yet, leaves the drawer unchanged.
        if (serial == null) {
            return;
        }

        List<Brand> brands = this.brands;
        if (brands == null) {
            return;
        }

        // Only the first brand whose brandId equals the serial's brandId supplies the logo. When
        // none matches, brandIcon and headIcon keep their previous look, but the drawer still
        // receives the serial.
        for (Brand brand : brands) {
            if (brand.brandId.equals(serial.brandId)) {
                Glide.with(getActivity()).load(brand.getLogoUrl()).placeholder(R.drawable.placeholder).into(brandIcon);
                headIcon.setBackgroundColor(getResources().getColor(R.color.w1));
                break;
            }
        }
        drawerAdapter.setBrandSerial(serial);
        // The refresh comes after setBrandSerial so the list redraws with the new serial.
        drawerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCarModels(int groupPosition, List<CarModel> carModels) {
        // For a null or empty list, nothing is cached and the group stays collapsed.
        if (carModels == null || carModels.size() == 0) {
            return;
        }

        // The cache key comes from the first model, so the whole list is taken to belong to one
        // serial. For example, models with serialId "S1" are stored under "S1", and group
        // groupPosition is expanded to show them.
        drawerAdapter.cacheCarModels(carModels.get(0).serialId, carModels);
        drawerList.expandGroup(groupPosition);
        drawerAdapter.notifyDataSetChanged();
    }

    public void setCarSelectListener(CarSelectListener listener) {
        this.carSelectListener = listener;
    }

    /**
     * Callback the hosting activity supplies to receive the chosen CarInfo.
     */
    public interface CarSelectListener {
        void onCarSelected(CarInfo car);
    }

}
