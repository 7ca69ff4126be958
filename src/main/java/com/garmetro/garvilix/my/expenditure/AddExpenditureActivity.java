/*
 * Lets the user enter a new expense or edit an existing one. A serialized RpcAccountDetail.Item
 * passed as the "data" extra switches the screen into edit mode; without it, the screen starts on
 * today's date. onCreate builds the views through showEmpty, which wires the type grid, the date
 * picker and the on-screen amount keyboard, and then requests the list of types. The chosen type,
 * the compact-format date and the typed amount live in public fields, with static accessors that
 * take the activity as their first argument. The keyboard's ok key leads to submit, which
 * validates and then sends either an add or an update request.
 */
package com.garmetro.garvilix.my.expenditure;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.drouter.annotation.Router;
import com.didichuxing.cube.widget.picker.DatePicker;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.databinding.ActivityAddExpenditureBinding;
import com.garmetro.garvilix.my.bean.RpcAccountDetail;
import com.garmetro.garvilix.my.widget.ExpenditureTypeAdapter;

import app.base.ui.keyboard.KeyboardKeys;
import app.callback.ComponentRegistry;
import app.gateway.params.AmConfig;
import app.util4.DateUtils;
import app.util4.ToastUtils;
import ui.text.filter.DensityUtils;
import d.z.d.n.mine.ChefuApi;
import car.expenditure.picker.AddExpenditureCallback;
import car.expenditure.picker.AccountTypesCallback;
import car.expenditure.picker.AmountKeyClickListener;
import car.expenditure.picker.CloseClickListener;
import car.expenditure.picker.DateChangeListener;
import car.expenditure.picker.DatePickedListener;
import car.expenditure.picker.EditExpenditureCallback;
import car.expenditure.picker.ExpenditureTypeClickListener;
import car.expenditure.picker.ShowDatePickerClickListener;
import car.expenditure.picker.SubmitClickListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@Router(path = "/expenditure/detail")
public class AddExpenditureActivity extends BaseActivity {

    /**
     * Marks that no type is chosen yet, and submit refuses to send while orderType still holds it.
     * The type adapter uses the same value, -1, as its own empty selection.
     */
    public static final int        NO_TYPE = -1;

    public ActivityAddExpenditureBinding binding;
    /**
     * Date of the expense in DateUtils.compactFormat, the form sent with requests; the label shows
     * the same date in dotFormat instead.
     */
    public String                  orderTime;
    public ExpenditureTypeAdapter  typeAdapter;
    /**
     * Item being edited, or null when adding; submit chooses between addExpenditure and
     * updateExpenditure on this alone.
     */
    public RpcAccountDetail.Item   detailItem;
    public int                     orderType = NO_TYPE;

    public DatePicker              datePicker;

    /**
     * Static accessors take the activity as an explicit argument and reach its fields and its
     * private submit directly.
     */
    public static ExpenditureTypeAdapter getTypeAdapter(AddExpenditureActivity activity) {
        return activity.typeAdapter;
    }

    public static ActivityAddExpenditureBinding getBinding(AddExpenditureActivity activity) {
        return activity.binding;
    }

    public static String getOrderTime(AddExpenditureActivity activity) {
        return activity.orderTime;
    }

    public static DatePicker getDatePicker(AddExpenditureActivity activity) {
        return activity.datePicker;
    }

    public static void performSubmit(AddExpenditureActivity activity) {
        activity.submit();
    }

    /**
     * Setters return the value they store, so a call can be used inside an expression.
     */
    public static int setOrderType(AddExpenditureActivity activity, int orderType) {
        activity.orderType = orderType;
        return orderType;
    }

    public static String setOrderTime(AddExpenditureActivity activity, String orderTime) {
        activity.orderTime = orderTime;
        return orderTime;
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_expenditure);
        // getSerializableExtra returns null when no "data" extra was passed, and that null is what
        // selects add mode.
        detailItem = (RpcAccountDetail.Item) getIntent().getSerializableExtra("data");
        if (detailItem == null) {
            binding.expenditureDetailTitle.setText("");
        } else {
            binding.expenditureDetailTitle.setText("");
        }
        // showEmpty runs first so that typeAdapter, the date picker and the keyboard all exist
        // before the type request is sent.
        showEmpty();

        loadExpenditureTypes();
    }

    /**
     * Builds every widget of the screen; onCreate calls it only after detailItem is read, because
     * the edit branch below depends on it.
     */
    @Override
    public void showEmpty() {
        super.showEmpty();

        // Two rows laid out horizontally, so additional types extend the grid sideways and the
        // list scrolls horizontally.
        binding.expenditureTypeList.setLayoutManager(
                new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
        typeAdapter = new ExpenditureTypeAdapter(this, new ExpenditureTypeClickListener(this));
        binding.expenditureTypeList.setAdapter(typeAdapter);
        // amount is typed through the custom keyboard, not the system one
        binding.expenditureFee.setInputType(InputType.TYPE_NULL);

        // The selectable range runs from the first day of 1999 to the current moment; Calendar
        // months are zero-based, so 0 is January.
        datePicker = new DatePicker();
        Calendar calendar = Calendar.getInstance();
        calendar.set(1999, 0, 1);
        datePicker.setMinDate(calendar.getTimeInMillis());
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());

        if (detailItem != null) {
            // The stored type reaches the adapter before any tile binds, so the adapter's default
            // pick of type 6 does not happen when editing.
            typeAdapter.setSelectedType(detailItem.orderType);
            orderType = detailItem.orderType;

            // parseDate splits the compact string into year, month and day at indexes 0, 1 and 2;
            // the same three parts feed both the label and the picker.
            int[] todayParts = DateUtils.parseDate(detailItem.orderTime, DateUtils.compactFormat);
            orderTime = detailItem.orderTime;
            binding.expenditureDate.setText(
                    DateUtils.format(todayParts[0], todayParts[1], todayParts[2], DateUtils.dotFormat));
            binding.expenditureFee.setText(detailItem.cost);
            // Puts the cursor after the existing amount rather than at its start.
            binding.expenditureFee.setSelection(detailItem.cost.length());
            datePicker.setSelectedDate(todayParts[0], todayParts[1], todayParts[2], new DatePickedListener(this));
        } else {
            // Add mode starts on today, and orderTime is built in compact form so that a submit
            // without touching the picker still sends a date.
            int[] todayParts = DateUtils.todayParts();
            orderTime = DateUtils.format(todayParts[0], todayParts[1], todayParts[2], DateUtils.compactFormat);
            binding.expenditureDate.setText(DateUtils.today());
            datePicker.setSelectedDate(todayParts[0], todayParts[1], todayParts[2], new DateChangeListener(this));
        }
        binding.expenditureDate.setOnClickListener(new ShowDatePickerClickListener(this));

        setupKeyboard(findViewById(R.id.keyboard_9_root), KeyboardKeys.KEYS);
    }

    /**
     * Fills up to four keyboard rows from keys, three per row, and hooks close to
     * CloseClickListener and ok to SubmitClickListener. Row breaks follow a key's index in the
     * array, not the number of keys placed, so an empty entry still takes its slot. With twelve
     * entries, indexes 0, 3, 6 and 9 open rows; if entry 9 were empty, entries 10 and 11 would
     * join the third row instead. Entries past the fourth row stay on the last row opened.
     */
    private void setupKeyboard(View keyboard9Root, String[] keys) {
        TextView closeButton = keyboard9Root.findViewById(R.id.close);
        TextView okButton = keyboard9Root.findViewById(R.id.ok);
        closeButton.setOnClickListener(new CloseClickListener(this));
        okButton.setOnClickListener(new SubmitClickListener(this));

        int[] lineRes = new int[] {R.id.keyboard_line_0, R.id.keyboard_line_1, R.id.keyboard_line_2, R.id.keyboard_line_3};
        int margin = DensityUtils.dp2px(this, 6);
        LinearLayout line = null;
        int lineIdx = 0;
        for (int i = 0; i < keys.length; ++i) {
            String key = keys[i];

            if (TextUtils.isEmpty(key)) {
                continue;
            }

            // every third key starts a new row
            boolean newLine = false;
            if (i % 3 == 0 && lineIdx < lineRes.length) {
                line = keyboard9Root.findViewById(lineRes[lineIdx]);
                // Clearing the row first means a repeated call replaces its keys instead of
                // appending a second set.
                line.removeAllViews();
                lineIdx += 1;
                newLine = true;
            }

            View item;
            // The DELETE_ITEM entry gets its own layout and no text; every key, delete included,
            // hands its own string to AmountKeyClickListener.
            if ("DELETE_ITEM".equals(key)) {
                item = LayoutInflater.from(keyboard9Root.getContext())
                        .inflate(R.layout.keyboard9_item_delete, line, false);
            } else {
                item = LayoutInflater.from(keyboard9Root.getContext()).inflate(R.layout.keyboard9_item_text, line, false);
                ((TextView) item).setText(key);
            }
            item.setOnClickListener(new AmountKeyClickListener(this, key));

            // The 6 dp left margin goes on every key except a row's first, spacing keys apart
            // without indenting the row.
            if (!newLine) {
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) item.getLayoutParams();
                ll.leftMargin = margin;
                item.setLayoutParams(ll);
            }

            line.addView(item);
        }
    }

    /**
     * Sends orderTime, orderType and the amount text as typed. AmConfig.addCommonParams merges in
     * the shared request parameters, and the reply goes to AddExpenditureCallback.
     */
    private void addExpenditure() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderTime", orderTime);
        paramsMap.put("orderType", orderType);
        paramsMap.put("cost", binding.expenditureFee.getText().toString());

        Map<String, Object> params = AmConfig.addCommonParams(paramsMap);

        ChefuApi api = ComponentRegistry.getOrCreate(ChefuApi.class, AmConfig.amHost);
        api.addAccount(params, new AddExpenditureCallback(this));
    }

    /**
     * Same parameters as addExpenditure plus detailItem's id, so it is reached only when
     * detailItem is set; the reply goes to EditExpenditureCallback.
     */
    private void updateExpenditure() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("", detailItem.id);
        paramsMap.put("orderTime", orderTime);
        paramsMap.put("orderType", orderType);
        paramsMap.put("cost", binding.expenditureFee.getText().toString());

        Map<String, Object> params = AmConfig.addCommonParams(paramsMap);

        ChefuApi api = ComponentRegistry.getOrCreate(ChefuApi.class, AmConfig.amHost);
        api.updateAccount(params, new EditExpenditureCallback(this));
    }

    /**
     * Requests the type list with only the common parameters; AccountTypesCallback receives the
     * reply.
     */
    private void loadExpenditureTypes() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> params = AmConfig.addCommonParams(paramsMap);
        ChefuApi api = ComponentRegistry.getOrCreate(ChefuApi.class, AmConfig.amHost);
        api.getAccountTypes(params, new AccountTypesCallback(this));
    }

    /**
     * The type is checked before the amount, so with neither filled in only the type toast shows.
     * Either failure returns before any request is made.
     */
    private void submit() {
        if (orderType == NO_TYPE) {
            ToastUtils.showShortToast("");
            return;
        }

        // Only an empty amount is rejected; the text is sent as a string without being parsed.
        if (TextUtils.isEmpty(binding.expenditureFee.getText().toString())) {
            ToastUtils.showShortToast("");
            return;
        }

        if (detailItem == null) {
            addExpenditure();
        } else {
            updateExpenditure();
        }
    }

}
