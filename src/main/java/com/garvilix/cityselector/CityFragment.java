/*
 * Shows a searchable, alphabet-indexed city list with a line for the current located city, as the
 * view half of a presenter pair. onCreate builds the presenter. onCreateView then picks a data
 * source by provider code and wires the search bar, location line, list and empty views, and
 * onViewCreated asks the presenter to load. The presenter answers through showCities and
 * showMessage, which fill or replace the adapter and switch the panel state. The host sets
 * providerType before the view is built and may call setCurrentCity at any time, though that
 * method only redraws once the views exist.
 */
package com.garvilix.cityselector;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.fastframe.view.BaseFragment;
import com.didichuxing.cube.widget.AlphabetIndexControllerWithHeaderView;
import com.didichuxing.cube.widget.PinnedHeaderListView;
import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;
import com.garmetro.garvilix.searchbox.framework.SearchBoxBarView;

import app.util.collections.CollectionUtils;
import androidx.annotation.NonNull;
import app.cityselect.CityAdapter;
import app.cityselect.CityConfirmClickListener;
import app.cityselect.CityDataListener;
import app.cityselect.CityItemClickListener;
import app.cityselect.CitySelectPresenter;
import app.cityselect.CitySelectPresenterImpl;
import app.cityselect.CitySelectView;
import app.cityselect.ReloadClickListener;
import insurance.city.CitySelectorService;
import app.city.cache.CityRepository;
import app.city.rpc.OpenCityV2Repository;
import app.searchbox.SearchDataSource;
import app.searchbox.SearchView;
import app.permission2.PermissionHelper;
import app.util5.StringUtils;

import java.util.Iterator;
import java.util.List;

public class CityFragment extends BaseFragment implements CitySelectView {
    /**
     * View states passed to applyViewState; any other value takes its default branch, which hides
     * the empty panel, the index and the location line.
     */
    public static final int STATE_LOCATING = 0;
    public static final int STATE_NO_RESULT = 1;
    public static final int STATE_LIST = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CLOSED = 4;
    public SearchBoxBarView searchBar;
    public SearchDataSource<? extends City> dataProvider;
    public PinnedHeaderListView listView;
    public CityAdapter adapter;
    public AlphabetIndexControllerWithHeaderView indexController;
    public TextView indexTextView;
    public View.OnClickListener retryListener;
    public CitySelectPresenter presenter;
    public TextView currCityView;
    public View emptyView;
    public View noResultView;
    public View failView;
    /**
     * Selects the data source in createDataProvider; 100002 has no case of its own there, so it
     * gets the default provider.
     */
    public int providerType = 100002;
    public SelectListener selectListener;
    public CityProvider currentCityProvider;
    /**
     * Set by showCities and searched by id to fill a blank current-city name.
     */
    @NonNull public List<City> cities;

    /**
     * Supplied by the host through setCurrentCity; its name may be filled in from cities when
     * blank.
     */
    @NonNull public City currentCity;

    /**
     * Receives search-bar query results; it is built with this fragment when the fragment is
     * constructed.
     */
    public SearchView<City> searchResultListener = new CityDataListener(this);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before onCreateView, so createDataProvider can hand its source to the
        // presenter during view creation.
        presenter = new CitySelectPresenterImpl(getContext(), this);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.city_selection_list, container, false);

        // A source set from outside before the view is built is kept; otherwise one is made from
        // providerType.
        if (dataProvider == null) {
            dataProvider = createDataProvider(providerType);
        }


        searchBar = (SearchBoxBarView) root.findViewById(R.id.city_title_bar);
        // Must follow the provider setup, since the search bar binds its history to dataProvider.
        initSearchBar();
        // Also sets currCityView, which applyViewState below dereferences without a null check.
        bindLocationView(root);

        listView = (PinnedHeaderListView) root.findViewById(R.id.data_list);
        // Inflated against the list to get layout params without attaching it, then handed to the
        // list as its pinned header.
        View pinnedHeaderView = inflater.inflate(R.layout.city_pinned_header, listView, false);
        listView.setPinnedHeaderView(pinnedHeaderView);
        listView.setOnItemClickListener(new CityItemClickListener(this));

        emptyView = root.findViewById(R.id.city_select_empty_view);
        noResultView = emptyView.findViewById(R.id.city_noresult_view);
        failView = emptyView.findViewById(R.id.city_cannot_fetch);
        // Registers the empty panel with the list; noResultView and failView are children of it,
        // looked up inside it above.
        listView.setEmptyView(emptyView);
        failView.findViewById(R.id.retry).setOnClickListener(new ReloadClickListener(this));

        indexTextView = root.findViewById(R.id.text_index);
        // The letter overlay starts hidden and is handed to the index controller.
        indexTextView.setVisibility(View.GONE);
        indexController = root.findViewById(R.id.contactlist_index_controller);
        indexController.setTextView(indexTextView);

        // Runs last because each branch touches the views found above; on a first build adapter is
        // still null, so only visibilities change.
        applyViewState(STATE_FAILED);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until the view exists, since the results go straight into listView,
        // adapter and the empty panel.
        this.loadCities(savedInstanceState);
    }

    /**
     * Maps a provider code to a search source: 100001, 100003 and 100004 each build a new
     * instance, and any other code, such as the default 100002, uses the shared insurance
     * provider. The presenter receives the source only when it already exists.
     */
    public SearchDataSource<? extends City> createDataProvider(int provider) {
        SearchDataSource<? extends City> cd;
        switch (provider) {
            case 100001:
                CitySelectorService service = new CitySelectorService();
                cd = service;
                break;
            case 100003:
                CityRepository repository = new CityRepository();
                cd = repository;
                break;
            case 100004:
                OpenCityV2Repository openCityV2Repository = new OpenCityV2Repository();
                cd = openCityV2Repository;
                break;
            default:
                cd = InsuranceCityDataProvider.getInstance();
                break;
        }
        if (presenter != null) {
            presenter.setDataSource(cd);
        }
        return cd;
    }

    /**
     * Refreshes the current-city line from currentCity and sets its tap handler; a null root, as
     * getView() gives before the view exists, makes it a no-op.
     */
    private void bindLocationView(@Nullable View root) {
        if (root == null) {
            return;
        }
        final View rootView = root;
        currCityView = (TextView) rootView.findViewById(R.id.curr_city);

        // With no known name the line offers to locate again when both location permissions are
        // granted, and is hidden otherwise.
        if (currentCity == null || TextUtils.isEmpty(currentCity.name)) {
            currCityView.setVisibility(View.VISIBLE);
            if (PermissionHelper.Companion.hasPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION") && PermissionHelper.Companion.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                currCityView.setText("定位失败，请点击定位");
            } else {
                currCityView.setVisibility(View.GONE);
            }
        } else {
            currCityView.setVisibility(View.VISIBLE);
            SpannableString cityStr = new SpannableString("当前定位城市: " + currentCity.name);
            // The prefix is 8 characters, so offset 7 colors from the space before the name to the
            // end.
            cityStr.setSpan(new ForegroundColorSpan(Color.parseColor("#2875E1")), 7, cityStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            currCityView.setText(cityStr);
        }

        // Set on every call, so each redraw replaces the previous handler.
        currCityView.setOnClickListener(new CityConfirmClickListener(this));
    }

    public void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    /**
     * Presenter callback with loaded cities. An empty or null list goes to showMessage; otherwise
     * the adapter is built once with the list's header count, and later calls only swap its items.
     * Afterwards a blank current-city name is filled from the list and the location line is
     * redrawn.
     */
    @Override
    public void showCities(List<City> cities) {
        // Skips all UI work when the activity is gone or finishing.
        if (isOnlyOpenCity()) {
            return;
        }
        this.cities = cities;

        if (CollectionUtils.isEmpty(cities)) {
            showMessage("无城市定位");
        } else {

            if (adapter == null) {
                adapter = new CityAdapter(getContext(), cities, providerType,
                        listView.getHeaderViewsCount());
                // Legacy groups are turned off only for provider code 100003.
                adapter.setLegacyShowGroups(providerType != 100003);
                indexController.setVisibility(
                        providerType == 100003 ? View.GONE : View.VISIBLE);
                listView.setAdapter(adapter, true);
                adapter.notifyDataSetChanged();
                indexController.setListView(listView);
            } else {
                adapter.setItems(this.cities);
            }
            showList();
        }
        if (currentCity != null) {
            City city;
            // Only the first city with a matching id supplies the name.
            if (StringUtils.isBlank(currentCity.name)) {
                Iterator<City> citiy = cities.iterator();

                while (citiy.hasNext()) {
                    city = citiy.next();
                    if (city.cityId == currentCity.cityId) {
                        currentCity.name = city.name;
                        break;
                    }
                }
            }
            // getView() is null before onCreateView finishes, in which case bindLocationView does
            // nothing.
            bindLocationView(getView());
        }

    }

    /**
     * Static accessors that take the fragment as an argument; each returns the field as it stands,
     * which may be null before the matching setup step.
     */
    public static SelectListener getSelectListener(CityFragment fragment) {
        return fragment.selectListener;
    }

    public static CityAdapter getAdapter(CityFragment fragment) {
        return fragment.adapter;
    }

    public static PinnedHeaderListView getListView(CityFragment fragment) {
        return fragment.listView;
    }

    public static CitySelectPresenter getPresenter(CityFragment fragment) {
        return fragment.presenter;
    }

    public static City getCurrentCity(CityFragment fragment) {
        return fragment.currentCity;
    }

    public static CityProvider getCurrentCityProvider(CityFragment fragment) {
        return fragment.currentCityProvider;
    }

    /**
     * Exposes applyViewState to callers outside the class, with the same need for the views to
     * exist.
     */
    public static void setViewState(CityFragment fragment, int viewState) {
        fragment.applyViewState(viewState);
    }

    /**
     * Sets panel, index and location-line visibility for one state, then toggles adapter groups
     * and pinned headers when both adapter and list exist. They are on for STATE_FAILED and the
     * default branch, and off for the rest. All views must already be found by onCreateView.
     */
    private void applyViewState(int viewState) {
        CityAdapter adapter;
        PinnedHeaderListView pinnedHeaderListView;
        switch (viewState) {
            case STATE_NO_RESULT:
                noResultView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.VISIBLE);
                indexController.setVisibility(View.GONE);
                currCityView.setVisibility(View.GONE);
                adapter = this.adapter;
                if (!(adapter == null || this.listView == null)) {
                    adapter.setShowGroups(false);
                    pinnedHeaderListView = this.listView;
                    pinnedHeaderListView.setPinnedHeaderEnabled(false);
                    return;
                }
                return;
            case STATE_LIST:
                indexController.setVisibility(View.GONE);
                currCityView.setVisibility(View.GONE);
                adapter = this.adapter;
                if (!(adapter == null || this.listView == null)) {
                    adapter.setShowGroups(false);
                    pinnedHeaderListView = this.listView;
                    pinnedHeaderListView.setPinnedHeaderEnabled(false);
                    return;
                }
                return;
            case STATE_FAILED:
                indexController.setVisibility(View.VISIBLE);
                currCityView.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
                failView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter = this.adapter;
                if (!(adapter == null || this.listView == null)) {
                    adapter.setShowGroups(true);
                    pinnedHeaderListView = this.listView;
                    pinnedHeaderListView.setPinnedHeaderEnabled(true);
                    return;
                }
                return;
            case STATE_LOCATING:
                emptyView.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
                indexController.setVisibility(View.GONE);
                currCityView.setVisibility(View.GONE);
                adapter = this.adapter;
                if (!(adapter == null || this.listView == null)) {
                    adapter.setShowGroups(false);
                    pinnedHeaderListView = this.listView;
                    pinnedHeaderListView.setPinnedHeaderEnabled(false);
                    return;
                }
                return;
            default:
                // Only the default branch calls showContent(true); STATE_CLOSED, for example,
                // lands here.
                showContent(true);
                emptyView.setVisibility(View.GONE);
                noResultView.setVisibility(View.GONE);
                failView.setVisibility(View.GONE);
                indexController.setVisibility(View.GONE);
                currCityView.setVisibility(View.GONE);
                adapter = this.adapter;
                if (!(adapter == null || this.listView == null)) {
                    adapter.setShowGroups(true);
                    pinnedHeaderListView = this.listView;
                    pinnedHeaderListView.setPinnedHeaderEnabled(true);
                    return;
                }
                return;
        }
    }

    @Override
    public void loadCities(Bundle savedInstanceState) {
        // A fresh start loads from the activity's intent through the presenter. A restore redraws
        // the in-memory list, when this instance still holds one, instead of fetching again.
        if (savedInstanceState == null || cities == null) {
            presenter.loadCities(getActivity().getIntent());
        } else {
            showCities(cities);
        }
    }

    /**
     * Stores the city, then redraws the location line only when the fragment is attached and its
     * views exist; earlier calls just keep the city for bindLocationView. A blank name is filled
     * from cities by id. A name that is still blank hides the line; otherwise the line shows plain
     * uncolored text with any compound drawables removed.
     */
    public void setCurrentCity(City city) {
        this.currentCity = city;

        if (isAdded() && currentCity != null) {
            if (currCityView != null) {
                if (currCityView != null) {

                    if (TextUtils.isEmpty(currentCity.name) && cities != null) {
                        City item;
                        Iterator<City> citiy = cities.iterator();

                        while (citiy.hasNext()) {
                            item = citiy.next();
                            if (item.cityId == currentCity.cityId) {
                                currentCity.name = item.name;
                                break;
                            }
                        }
                    }

                    if (StringUtils.isBlank(currentCity.name)) {
                        currCityView.setVisibility(View.GONE);
                        return;
                    }
                    currCityView.setVisibility(View.VISIBLE);
                    currCityView.setText("当前定位城市: " + currentCity.name);
                    currCityView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setCurrentCityProvider(CityProvider currentCityProvider) {
        this.currentCityProvider = currentCityProvider;
    }

    /**
     * True when there is no activity or it is finishing; the show methods return early on it.
     */
    @Override
    public boolean isOnlyOpenCity() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Used by showCities when the loaded list is empty.
     */
    @Override
    public void showMessage(String msg) {
        if (isOnlyOpenCity()) {
            return;
        }

        indexController.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        showToast(msg);
        applyViewState(STATE_NO_RESULT);
    }


    @Override
    public void showList() {
        if (isOnlyOpenCity()) {
            return;
        }

        indexController.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Host-supplied source of a city; the fragment only stores it.
     */
    public interface CityProvider {
        City provideCity();
    }

    /**
     * Host callback for a chosen city.
     */
    public interface SelectListener {
        void onCitySelected(City city);
    }

    /**
     * The intent passes onlyOpenCity=false to the history binding, and query results reach
     * searchResultListener.
     */
    private void initSearchBar() {
        Intent intent = new Intent();
        intent.putExtra("onlyOpenCity", false);
        searchBar.bindHistory(dataProvider, intent);
        searchBar.enableHistory(true, null);
        searchBar.setQueryResultListener(searchResultListener);
        searchBar.setHintText("请输入城市名称");
    }


}
