/*
 * Shows an alphabetical, pinned-header list of car brands with a hot-brands header, plus a
 * right-side drawer that lists the chosen brand's series, each expandable into models. User
 * actions go to a BrandPresenterImpl through loadBrands, loadSerials and loadModels, and results
 * come back through the BrandView callbacks showBrands, showSerials, showModels and the loading
 * hooks. brandList is shared state: showBrands stores it, and both showSerials and the model-click
 * handler look brands up in it by id. Picking a model builds a CarInfo and hands it to the
 * OnCarSelectedListener.
 */
package com.garmetro.garvilix.priteren.brand;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.sdk.fastframe.view.BaseFragment;
import com.didi.sdk.fastframe.view.SaveState;
import com.didi.sdk.util.collection.CollectionUtil;
import com.didi.sdk.view.PinnedHeaderListView;
import com.didichuxing.didiam.widget.MyAlphabetIndexControllerWithHeaderView;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.priteren.CarInfo;

import java.util.List;

/**
 * 品牌列表。（侧边栏）
 */
public class BrandFragment extends BaseFragment implements DrawerLayout.DrawerListener, BrandView {
    private BrandPresenter presenter;
    @SaveState
    private List<Brand> brandList;
    @SaveState
    private List<Brand> hotBrands;// 热门品牌的Brand列表
    private BrandAdapter brandAdapter; // 品牌列表对应的Adapter
    private SerialAdapter serialAdapter; // 车系，型号对应的Adapter
    private BrandHeaderController headerController; // 热门品牌布局控制器
    /**
     * Receives the CarInfo built when a model row is clicked; while null, model clicks build
     * nothing.
     */
    private OnCarSelectedListener clickCallback;

    private PinnedHeaderListView brandListView;
    private DrawerLayout drawerLayout;
    private ProgressBar progressBar;
    private ImageView brandIcon;
    private View brandHeadIcon;
    private ExpandableListView drawerList;
    private View headView;
    private View.OnClickListener backClickListener;
    private MyAlphabetIndexControllerWithHeaderView indexController;
    private TextView indexText = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView, so the click handlers wired there and the request made in
        // initData can already use it.
        presenter = new BrandPresenterImpl(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The DrawerLayout is the fragment's root view. It starts locked closed, so the series
        // drawer cannot be swiped open and opens only through the openDrawer calls in code.
        drawerLayout = (DrawerLayout) inflater.inflate(R.layout.brand_drawer, container, false);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The fragment listens to its own drawer so it can switch the lock mode in onDrawerOpened
        // and onDrawerClosed.
        drawerLayout.setDrawerListener(this);

        progressBar = (ProgressBar) drawerLayout.findViewById(R.id.drawer_progress);
        brandIcon = (ImageView) drawerLayout.findViewById(R.id.brand_icon);
        brandHeadIcon = drawerLayout.findViewById(R.id.brand_head_icon);

        drawerList = (ExpandableListView) drawerLayout.findViewById(R.id.drawer_list);
        serialAdapter = new SerialAdapter(getActivity());
        drawerList.setAdapter(serialAdapter);
        // Back in the drawer forwards to whatever listener setBackClickListener stored, and does
        // nothing if none is set.
        drawerLayout.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onClick(v);
                }
            }
        });

        brandListView = (PinnedHeaderListView) drawerLayout.findViewById(R.id.data_list);
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (brandAdapter != null) {
                    // Position 0 is the header view added below, so the data index is position
                    // minus one; for example, a click at position 3 loads the series of the brand
                    // at index 2. The drawer opens at once, while the series are still loading.
                    if (position > 0) {
                        presenter.loadSerials(((Brand) brandAdapter.getDataItem(position - 1)).brandId.longValue());
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                }
            }
        });

        // The hot-brands header is added here, before showBrands attaches the adapter, which is
        // why it takes position 0 in item clicks.
        headView = inflater.inflate(R.layout.brand_head, null);
        brandListView.addHeaderView(headView);
        drawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // An in-range group click toggles that series. An expanded group collapses. A
                // collapsed group asks for its models, and showModels expands it once they arrive.
                // Returning true stops the list's own expand, so expansion waits for the data.
                if (groupPosition < serialAdapter.getGroupCount()) {
                    boolean isExpand = drawerList.isGroupExpanded(groupPosition);
                    if (v != null) {
                        ImageView indicator = (ImageView) v.findViewById(R.id.serial_indicator);
                        indicator.setRotation(180);
                    }
                    if (isExpand) {
                        drawerList.collapseGroup(groupPosition);
                        return true;
                    } else {
                        BrandSerial.SerialItem item = serialAdapter.getSerial(groupPosition);
                        if (item != null) {
                            presenter.loadModels(groupPosition, item.serialId);
                            return true;
                        }
                    }
                }
                // Reached when the group index is out of range or the series item is null; the
                // click is then handled as a back click.
                backClickListener.onClick(v);
                return true;
            }
        });
        drawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (clickCallback != null) {
                    CarInfo info = new CarInfo();
                    // getBrandId gives the brand whose series the adapter shows; the loop finds
                    // that Brand in brandList and sends a CarInfo with the brand, the clicked
                    // model and the series name.
                    long serialId = serialAdapter.getBrandId();
                    for (Brand b : brandList) {
                        // A Long is compared with a long here, so it unboxes and the values are
                        // compared.
                        if (b.brandId == serialId) {
                            info.brand = b;
                            info.model = (CarModel) serialAdapter.getChild(groupPosition, childPosition);

                            BrandSerial.SerialItem item = serialAdapter.getSerial(groupPosition);
                            if (item != null) {
                                info.serialName = item.serialName;
                            }

                            clickCallback.onCarSelected(info);
                        }
                    }
                }
                // Returning false leaves the list's default child-click handling in place.
                return false;
            }
        });

        indexText = (TextView) drawerLayout.findViewById(R.id.text_index);
        indexText.setVisibility(View.GONE);
        indexController = (MyAlphabetIndexControllerWithHeaderView) drawerLayout.findViewById(R.id.contactlist_index_controller);
        indexController.setTextView(indexText);
        return drawerLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState); // 初始化
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // On a fresh start the brands are requested. After recreation the saved lists are shown
        // and no request is made, unless no brands were saved, in which case they are requested.
        if (savedInstanceState == null || CollectionUtil.isEmpty(brandList)) {
            presenter.loadBrands();
        } else {
            showBrands(hotBrands, brandList);
        }
    }

    @Override
    public void showBrands(List<Brand> hotBrands, List<Brand> brandList) {
        // Results may arrive after the activity is gone or finishing, and in that case they are
        // dropped.
        if (isViewInvalid()) {
            return;
        }

        this.brandList = brandList;
        this.hotBrands = hotBrands;
        // A null or empty brand list is handled as a failed load with a null message.
        if (CollectionUtil.isEmpty(brandList)) {
            onLoadFailed((String) null);
        } else {
            // The adapter is built and attached to the list and the index controller only once;
            // later calls only swap its data.
            if (brandAdapter == null) {
                brandAdapter = new BrandAdapter(getContext(), brandList);
                brandListView.setPinnedAdapter(brandAdapter, true);
                indexController.setListView(brandListView);
            } else {
                brandAdapter.setData(brandList);
            }

            if (hotBrands != null) {
                // The header controller is also built once; clicking a hot brand loads its series
                // and opens the drawer, just as a row click does.
                if (headerController == null) {
                    headerController = new BrandHeaderController(headView, new BrandHeaderController.OnBrandClickListener() {
                        @Override
                        public void onBrandClick(long id) {
                            presenter.loadSerials(id);
                            drawerLayout.openDrawer(Gravity.RIGHT);
                        }
                    });
                }
                headerController.bindData(getActivity(), hotBrands);
            }

            onDataLoaded();
        }
    }

    @Override
    public void showSerials(BrandSerial serialList) {
        if (serialList == null || brandList == null) {
            return;
        }
        // Both ids are Long objects, so equals compares them by value. The matching brand's logo
        // goes into the drawer header; with no match, the icon is left as it was.
        for (Brand b : brandList) {
            if (b.brandId.equals(serialList.brandId)) {

                Glide.with(getActivity())
                        .load(b.getBrandLogoUrl())
                        .placeholder(R.drawable.placeholder)
                        .into(brandIcon);
                brandHeadIcon.setBackgroundColor(getResources().getColor(R.color.w1));
                break;
            }
        }

        // The adapter takes the series even when no brand in brandList matched.
        serialAdapter.setSerial(serialList);
        serialAdapter.notifyDataSetChanged();
    }

    private Drawable createGradientBackground() {
        GradientDrawable background = (GradientDrawable) getResources().getDrawable(R.drawable.brand_shape);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int[] color = {0xff5e35b1, 0x775e35b1, 0x5e35b1};
            background.setColors(color);
            return background;
        }
        return null;
    }

    @Override
    public void showModels(int groupPosition, List<CarModel> list) {
        // An empty result leaves the group collapsed. The models are keyed by the first item's
        // serialId, so all items are taken to belong to one series.
        if (list == null || list.size() == 0) {
            return;
        }
        serialAdapter.setModels(list.get(0).serialId, list);
        drawerList.expandGroup(groupPosition);
        serialAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded() {
        if (isViewInvalid()) {
            return;
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        if (isViewInvalid()) {
            return;
        }
        showErrorMessage(msg);
    }

    @Override
    public boolean isViewInvalid() {
        // True once the host activity is detached or finishing; showBrands, onDataLoaded and
        // onLoadFailed check it before touching views.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void showDrawerLoading() {
        // While series load, the drawer list and brand icon are hidden behind the progress bar.
        progressBar.setVisibility(View.VISIBLE);
        if (drawerList != null) {
            drawerList.setVisibility(View.GONE);
        }
        if (brandIcon != null) {
            brandIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideDrawerLoading() {
        progressBar.setVisibility(View.GONE);
        if (drawerList != null) {
            // Groups are collapsed before the list is shown again, so a newly loaded brand's
            // series appear closed.
            int len = drawerList.getCount();
            for (int i = 0; i < len; i++) {
                drawerList.collapseGroup(i);
            }
            drawerList.setVisibility(View.VISIBLE);
        }
        if (brandIcon != null) {
            brandIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    public void setOnCarSelectedListener(OnCarSelectedListener listener) {
        clickCallback = listener;
    }

    public interface OnCarSelectedListener {
        void onCarSelected(CarInfo info);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Unlocked while open so the user can swipe the drawer shut; onDrawerClosed locks it again
        // so it cannot be swiped open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void setBackClickListener(View.OnClickListener callback) {
        backClickListener = callback;
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void closePage() {
        getActivity().finish();
    }
}
