/*
 * Shows one month of expense records in a swipeable list and reloads it when the month changes or
 * a record is added or edited. The month arrives as the "date" extra and is kept in date, which
 * loadList sends with every list request; ExpenditureListCallback receives the reply. The swipe
 * menu creator, the swipe click listener and the month picker listener are all built with this
 * activity. The static refreshList, deleteRecord and setDate give code holding the activity access
 * to its private loads and its date field.
 */
package com.garmetro.garvilix.my.expenditure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.drouter.annotation.Router;
import com.didichuxing.cube.widget.picker.MonthPicker;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.databinding.ActivityCarExpenditureListBinding;
import com.garmetro.garvilix.my.widget.ExpenditureListAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.util4.DateUtils;
import app.callback.ComponentRegistry;
import app.tracking.StatisticTracker;
import app.gateway.params.AmConfig;
import d.z.d.n.mine.ChefuApi;
import car.expenditure.picker.DeleteExpenditureCallback;
import car.expenditure.picker.ExpenditureListCallback;
import car.expenditure.picker.ExpenditureMenuCreator;
import car.expenditure.picker.ExpenditureMonthPickerListener;
import car.expenditure.picker.SwipeDeleteItemClickListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@Router(path = "/expenditure/list")
public class CarExpenditureListActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; a successful result under either code reloads the
     * list for the returned month.
     */
    public static final int REQUEST_ADD = 100;
    public static final int REQUEST_EDIT = 200;

    public ActivityCarExpenditureListBinding binding;
    public SwipeMenuRecyclerView             recyclerView;
    public ExpenditureListAdapter            adapter;
    /**
     * Both swipe objects are created with the activity during field initialization and attached to
     * the list in showEmpty.
     */
    public SwipeMenuCreator                  menuCreator = new ExpenditureMenuCreator(this);
    public SwipeMenuItemClickListener        menuItemClickListener = new SwipeDeleteItemClickListener(this);

    public String                            date;

    public static ExpenditureListAdapter getAdapter(CarExpenditureListActivity activity) {
        return activity.adapter;
    }

    public static void refreshList(CarExpenditureListActivity activity) {
        activity.loadList();
    }

    public static ActivityCarExpenditureListBinding getBinding(CarExpenditureListActivity activity) {
        return activity.binding;
    }

    /**
     * Sends a deleteAccount request for id through loadFilteredRecords.
     */
    public static void deleteRecord(CarExpenditureListActivity activity, String id) {
        activity.loadFilteredRecords(id);
    }

    public static String setDate(CarExpenditureListActivity activity, String date) {
        activity.date = date;
        return date;
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_car_expenditure_list);
        showEmpty();
        loadList();
    }

    /**
     * Builds the list views and reads the starting month. onCreate calls it before loadList
     * because the first request sends date as set here.
     */
    @Override
    public void showEmpty() {
        super.showEmpty();

        recyclerView = findViewById(R.id.expenditure_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        adapter = new ExpenditureListAdapter(this);
        recyclerView.setAdapter(adapter);

        date = getIntent().getStringExtra("date");
        // The extra is shown exactly as received; only onActivityResult reformats the label as
        // year.month.
        binding.dateText.setText(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results under the two request codes are handled; a cancelled screen
        // leaves the list unchanged.
        if ((requestCode == REQUEST_ADD || requestCode == REQUEST_EDIT) && resultCode == RESULT_OK) {
            date = data.getStringExtra("date");
            // keep only year and month (yyyyMM)
            date = date.substring(0, 6);
            // A returned value in yyyyMMdd form is cut to yyyyMM, so the label reads yyyy.MM and
            // the reload asks for the whole month.
            binding.dateText.setText(date.substring(0, 4) + "." + date.substring(4, 6));
            loadList();
        }
    }

    public void onAddClick(View view) {
        startActivityForResult(new Intent(this, AddExpenditureActivity.class), REQUEST_ADD);

        StatisticTracker.newBuilder()
                .setModule("expenditure")
                .setAction("addRecord")
                .send();
    }

    private void loadList() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("date", date);
        // The loading state is switched on before the request is sent.
        setLoading(true);

        Map<String, Object> params = AmConfig.addCommonParams(paramsMap);
        ChefuApi api = ComponentRegistry.getOrCreate(ChefuApi.class, AmConfig.amHost);
        api.getAccountDetail(params, new ExpenditureListCallback(this));
    }

    /**
     * Opens a month picker limited to 1999 through the current month. It is preselected on the
     * current month rather than the month held in date, and "date" is the fragment's tag in the
     * manager.
     */
    public void onSelectDate(View view) {
        int[] todayParts = DateUtils.todayParts();

        MonthPicker picker = new MonthPicker();
        Calendar calendar = Calendar.getInstance();
        calendar.set(1999, 0, 1);
        picker.setMinDate(calendar.getTimeInMillis());
        picker.setMaxDate(Calendar.getInstance().getTimeInMillis());

        picker.setSelectedMonth(todayParts[0], todayParts[1], new ExpenditureMonthPickerListener(this));
        picker.show(getSupportFragmentManager(), "date");
    }

    /**
     * Puts the record id into the request and calls deleteAccount; DeleteExpenditureCallback
     * handles the reply.
     */
    private void loadFilteredRecords(String id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("", id);
        setLoading(true);

        Map<String, Object> params = AmConfig.addCommonParams(paramsMap);
        ChefuApi api = ComponentRegistry.getOrCreate(ChefuApi.class, AmConfig.amHost);
        api.deleteAccount(params, new DeleteExpenditureCallback(this));
    }

}
