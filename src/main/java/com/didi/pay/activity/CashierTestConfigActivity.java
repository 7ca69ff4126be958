/*
 * Debug screen that shows stored test switches and lets them be changed. Four check boxes and one
 * order-id field each read their value through SpUtil on create and write it back on every change,
 * so settings persist across launches. openCashier takes a View so it can act as a click handler,
 * and it moves on to the screen that opens the cashier.
 */
package com.didi.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.pay.R;

import lib.shared.pay.base.util.SpUtil;

public class CashierTestConfigActivity extends FragmentActivity {


    /**
     * Preference keys; changing a key string leaves any value saved under the old one unread.
     */
    public static final String KEY_LINK_LOCAL = "sp_key_link_local";
    public static final String KEY_MAIT_TEST = "sp_key_mait_test";
    public static final String KEY_OLD_TEST = "sp_key_old_test";
    public static final String KEY_ORDER_TEST = "sp_key_order_test";
    public static final String KEY_ORDER = "sp_key_order";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_test_config);

        // Switches that were never saved start off, since each read defaults to false.
        boolean testLink = SpUtil.getBoolean(this, KEY_LINK_LOCAL, false);
        CheckBox checkBox = (CheckBox) findViewById(R.id.cashier_test_config_local_s);
        checkBox.setChecked(testLink);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Written as soon as the box toggles; there is no separate save step.
                SpUtil.putBoolean(CashierTestConfigActivity.this, KEY_LINK_LOCAL, isChecked);
            }
        });


        // The remaining switches follow the same read, show and write pattern, each under its own
        // key.
        boolean testMait = SpUtil.getBoolean(this, KEY_MAIT_TEST, false);
        CheckBox checkBoxMait = (CheckBox) findViewById(R.id.cashier_test_config_mait_c);
        checkBoxMait.setChecked(testMait);
        checkBoxMait.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SpUtil.putBoolean(CashierTestConfigActivity.this, KEY_MAIT_TEST, isChecked);
            }
        });

        boolean testOld = SpUtil.getBoolean(this, KEY_OLD_TEST, false);
        CheckBox checkBoxOld = (CheckBox) findViewById(R.id.cashier_test_config_old_c);
        checkBoxOld.setChecked(testOld);
        checkBoxOld.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SpUtil.putBoolean(CashierTestConfigActivity.this, KEY_OLD_TEST, isChecked);
            }
        });

        boolean testOrderId = SpUtil.getBoolean(this, KEY_ORDER_TEST, false);
        CheckBox checkBoxOrderId = (CheckBox) findViewById(R.id.cashier_test_config_order_c);
        checkBoxOrderId.setChecked(testOrderId);
        checkBoxOrderId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SpUtil.putBoolean(CashierTestConfigActivity.this, KEY_ORDER_TEST, isChecked);
            }
        });

        final EditText oidEditText = (EditText) findViewById(R.id.cashier_test_config_order_tv);
        // An order id that was never saved shows as an empty field.
        oidEditText.setText(SpUtil.getString(this, KEY_ORDER,""));
        oidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Saved after every edit and trimmed, so typing "ab " stores "ab".
                SpUtil.putString(CashierTestConfigActivity.this, KEY_ORDER, oidEditText.getText().toString().trim());
            }
        });
    }



    /**
     * Opens the cashier launch screen, which keeps its own old-cashier switch separate from
     * KEY_OLD_TEST.
     */
    public void openCashier(View view){
        Intent intent = new Intent(this, CashierTestOpenCashierActivity.class);
        startActivity(intent);
    }
}
