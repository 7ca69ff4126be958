/*
 * Bottom popup holding one wheel picker and a title bar. Callers set texts, data and an optional
 * start index through setters; the data can be a plain list, a list with a prefix and suffix, or a
 * WheelDataSource. setupViews reads those fields once, feeds displayData and the index to the
 * wheel, and attaches the wheel and title-bar listeners. data holds the values returned by
 * getSelectedItem, while displayData holds what the wheel shows. Static accessors return a given
 * popup's wheel, listeners, data source and data.
 */
package com.didichuxing.cube.widget;

import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.util5.StringUtils;
import app.ui.blur.ChoiceClickListener;
import app.ui.blur.ConfirmClickListener;
import app.ui.blur.WheelAccessibilityListener;

import com.didi.sdk.view.SimplePopupBase;
import com.didi.sdk.view.wheel.Wheel;

import java.util.ArrayList;
import java.util.List;

public class SimpleWheelPopup extends SimplePopupBase {
    public OnSelectListener selectListener;
    public String message;
    public Wheel wheel;
    public View.OnClickListener rightClickListener;
    public View.OnClickListener leftClickListener;
    public WheelDataSource dataSource;
    public List<String> data, displayData;
    /**
     * -1 means no index was chosen; getSelectedIndex reports it as 0 until the wheel exists.
     */
    public int selectedIndex = -1;
    public CommonPopupTitleBar titleBar;

    public String title, rightText, leftText;

    public interface OnSelectListener {
        void onSelect(int index, Object rawItem);
    }

    public interface WheelDataSource {
        int getCount();

        String getItem(int index);

        Object getRawItem(int index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cube_simple_wheel_popup;
    }

    public int getSelectedIndex(){
        // Once setupViews has run, the wheel's live selection takes priority over the stored
        // index.
        if (wheel != null){
            return wheel.getSelectedIndex();
        }
        return selectedIndex > -1 ? selectedIndex : 0;
    }

    public String getSelectedItem(){
        // This reads data rather than displayData, so any affixes are not part of the result. It
        // requires data to be set and to contain the index.
        return data.get(getSelectedIndex());
    }

    public void setLeftText(String text) {
        leftText = text;
    }

    public void setMessage(String text) {
        message = text;
    }

    public void setRightText(String text) {
        rightText = text;
    }

    public void setTitle(String text) {
        title = text;
    }

    public void setData(@NonNull List<String> data) {
        this.data = data;
        // Without affixes, the wheel shows the same list instance that getSelectedItem reads.
        displayData = data;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    private int getValidIndex() {
        // Null data, or an index outside 0..size-1, gives -1.
        if (data == null || selectedIndex < 0 || selectedIndex >= data.size()) {
            return -1;
        }

        return selectedIndex;
    }

    private void applySelectedIndex() {
        // This does nothing before setupViews, when no wheel exists, or when the stored index is
        // invalid; in those cases the wheel keeps its own starting selection.
        if (getValidIndex() > -1 && wheel != null) {
            wheel.setSelectedIndex(selectedIndex);
        }
    }

    public static Wheel getWheel(SimpleWheelPopup popup) {
        return popup.wheel;
    }

    public static View.OnClickListener getRightClickListener(SimpleWheelPopup popup) {
        return popup.rightClickListener;
    }

    public static View.OnClickListener getLeftClickListener(SimpleWheelPopup popup) {
        return popup.leftClickListener;
    }

    public static OnSelectListener getSelectListener(SimpleWheelPopup popup) {
        return popup.selectListener;
    }

    public static WheelDataSource getDataSource(SimpleWheelPopup popup) {
        return popup.dataSource;
    }

    public static List getData(SimpleWheelPopup popup) {
        return popup.data;
    }

    @Override
    public void setupViews() {
        wheel = rootView.findViewById(R.id.wheel_simple);
        // The wheel receives displayData as it stands now; no shown method pushes later data
        // changes to the wheel.
        wheel.setData(displayData);
        applySelectedIndex();

        titleBar = rootView.findViewById(R.id.title_bar);
        titleBar.setTitle(title);
        // An empty message leaves the title bar's message untouched.
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }
        wheel.setOnItemSelectedListener(new WheelAccessibilityListener(this));
        titleBar.setLeft(new ConfirmClickListener(this));
        // The left and right labels are replaced only when non-empty; otherwise the title bar
        // keeps its own labels.
        if (!StringUtils.isEmpty(leftText)) {
            titleBar.setLeftText(leftText);
        }
        if (!StringUtils.isEmpty(rightText)) {
            titleBar.setRightText(rightText);
        }

        titleBar.setRight(new ChoiceClickListener(this));
    }

    public CommonPopupTitleBar getTitleBar(){
        return titleBar;
    }


    public void setDataSource(@NonNull WheelDataSource dataSource) {
        this.dataSource = dataSource;
        int count = dataSource.getCount();
        // Labels are copied into a new list through getItem, while the raw objects stay in the
        // data source and are reachable via getRawItem.
        List<String> data = new ArrayList<String>(count);
        for (int i = 0; i < count; i++) {
            data.add(i, dataSource.getItem(i));
        }
        setData(data);
    }


    public void setRightClickListener(View.OnClickListener clickListener) {
        rightClickListener = clickListener;
    }

    public void setLeftClickListener(View.OnClickListener clickListener) {
        leftClickListener = clickListener;
    }

    public void setDataWithAffixes(@NonNull List<String> data, String prefix, String suffix) {
        this.data = data;
        // When both affixes are empty, displayData is the same list as data.
        if (StringUtils.isEmpty(prefix) && StringUtils.isEmpty(suffix)) {
            displayData = data;
        } else {
            if (data != null) {
                displayData = new ArrayList<String>(data.size());
                // A null affix counts as empty. For example, data [1, 2] with a null prefix and
                // suffix kg gives displayData [1kg, 2kg].
                prefix = prefix != null ? prefix : "";
                suffix = suffix != null ? suffix : "";
                for (int i = 0; i < data.size(); i++) {
                    displayData.add(i, prefix + data.get(i) + suffix);
                }
            }
        }
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
