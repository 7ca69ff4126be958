/*
 * Shows a bottom popup with two linked wheels, where the second wheel's choices come from
 * secondListMap, keyed by the raw item chosen on the first. Callers set the lists, map, title,
 * listeners and preferred indexes before show. setupViews then reads them once when the view is
 * created: it fills the first wheel and the title bar, loads the second wheel from the first item,
 * and finally restores any saved selection. The listener objects attached to the wheels and title
 * bar receive this popup, and the static accessors expose its wheels, lists, map and listeners and
 * let secondList be replaced.
 */
package com.didi.sdk.view;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.didi.sdk.view.wheel.Wheel;

import app.popup.ClickDismissListener;
import app.popup.FirstWheelChangeListener;
import app.popup.SecondWheelChangeListener;
import app.popup.WheelConfirmListener;
import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 * DoubleWheelPopup popup = new DoubleWheelPopup();
 * String[] entries = new String[]{"第一项", "第二项", "第三项"};
 * List<String> list = new ArrayList<>();
 * for (String item : entries) {
 *     list.add(item);
 * }
 * popup.setFirstList(list);
 * HashMap<String, List<String>> hashMap = new HashMap<>();
 * hashMap.put("第一项", list);
 * hashMap.put("第二项", list);
 * hashMap.put("第三项", list);
 * popup.setSecondListMap(hashMap);
 *
 * popup.setCallback(new DoubleWheelPopup.OnDoubleWheelChangeListener() {
 *     public void onDoubleWheelChanged(int firstIndex, Object firstItem, int secondIndex, Object secondItem) {
 *         Toast.makeText(getActivity(), "callback: " + firstIndex + " " + firstItem + " " + secondIndex + " " + secondItem, 1).show();
 *     }
 * });
 *
 * popup.setRightClickListener(new View.OnClickListener() {
 *     public void onClick(View v) {
 *         Toast.makeText(getActivity(), "clickListener: second index = " + popup.getSecondSelectedIndex() + " second item = " + popup.getSecondSelectedItem(), 1).show();
 *     }
 * });
 *
 * popup.setTitle("双轮子");
 *
 * popup.show(getSupportFragmentManager(), "show");
 * </pre>
 */
public class DoubleWheelPopup extends SimplePopupBase {

    public Wheel firstWheel;

    public Wheel secondWheel;

    public CommonPopupTitleBar titleBar;

    public String title;

    public String message;

    public List<String> firstList; //原始显示数据列表
    public List<String> displayFirstList; //可能带有前后缀的显示列表
    public List<String> secondList;

    public View.OnClickListener rightClickListener;//点击确认按钮的响应事件，需要调用两个滚动轮的getSelectedIndex或者getSelectedItem方法
    public View.OnClickListener leftClickListener;

    /**
     * -1 means no preferred position; restoreSelection only applies values that fall inside the
     * matching list.
     */
    public int firstSelectedIndex = -1;
    public int secondSelectedIndex = -1;

    /**
     * Maps each raw first-wheel item, never its decorated display text, to the list shown on the
     * second wheel.
     */
    public HashMap<String, List<String>> secondListMap;

    public DoubleWheelPopup.OnDoubleWheelChangeListener callback;

    /** 用于使用自定义数据的DataList扩展 */
    public SimpleWheelPopup.WheelDataProvider adapter;

    @Override
    public int getLayoutId() {
        return R.layout.double_wheel_popup;
    }

    @Override
    public void setupViews() {
        firstWheel = (Wheel) rootView.findViewById(R.id.wheel_first);
        // The wheel shows displayFirstList, which may carry a prefix or suffix, while item lookups
        // use firstList at the same positions.
        firstWheel.setData(displayFirstList);

        secondWheel = (Wheel) rootView.findViewById(R.id.wheel_second);

        // Order matters: initWheels loads the second wheel for item 0, and restoreSelection must
        // run after it so a saved first index can swap in the matching second list.
        initTitleBar();
        initWheels();
        restoreSelection();
    }

    private void initWheels() {
        firstWheel.setOnItemSelectedListener(new FirstWheelChangeListener(this));

        //初始化第二轮
        String firstSelectedItem = firstList.get(0);
        // Keyed by the raw item at position 0, so firstList must be non-empty and secondListMap
        // set before show; a missing key passes null to setData.
        List<String> secondList = secondListMap.get(firstSelectedItem);
        secondWheel.setData(secondList);
        // The field tracks the list currently on the second wheel, which getSecondSelectedItem and
        // restoreSelection read.
        this.secondList = secondList;
        secondWheel.setOnItemSelectedListener(new SecondWheelChangeListener(this));
    }

    private void initTitleBar() {
        titleBar = (CommonPopupTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitle(title);
        // The message is set only when a title is present too; a message without a title is not
        // shown.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message) ) {
            titleBar.setMessage(message);
        }
        titleBar.setLeft(new ClickDismissListener(this));
        titleBar.setRight(new WheelConfirmListener(this));
    }

    private void restoreSelection() {
        // Example: firstList [A, B] with firstSelectedIndex 1 moves the first wheel to 1 and loads
        // secondListMap.get(B) onto the second wheel; an index of -1 or 2 skips this block and
        // keeps the list loaded for item 0.
        if (firstList != null && firstSelectedIndex >= 0 && firstSelectedIndex < firstList.size()) {
            firstWheel.setSelectedIndex(firstSelectedIndex);
            String firstSelectedItem = firstList.get(firstSelectedIndex);
            this.secondList = secondListMap.get(firstSelectedItem);
            secondWheel.setData(this.secondList);
        }
        // Checked against the second list just loaded, so the saved second index is kept only if
        // it fits the list for the chosen first item.
        if (secondList != null && secondSelectedIndex >= 0 && secondSelectedIndex < secondList.size()) {
            secondWheel.setSelectedIndex(secondSelectedIndex);
        }
    }

    public static View.OnClickListener getRightClickListener(DoubleWheelPopup popup) {
        return popup.rightClickListener;
    }

    public static View.OnClickListener getLeftClickListener(DoubleWheelPopup popup) {
        return popup.leftClickListener;
    }

    public static OnDoubleWheelChangeListener getCallback(DoubleWheelPopup popup) {
        return popup.callback;
    }

    public static Wheel getFirstWheel(DoubleWheelPopup popup) {
        return popup.firstWheel;
    }

    public static Wheel getSecondWheel(DoubleWheelPopup popup) {
        return popup.secondWheel;
    }

    public static List getFirstList(DoubleWheelPopup popup) {
        return popup.firstList;
    }

    public static List getSecondList(DoubleWheelPopup popup) {
        return popup.secondList;
    }

    public static HashMap getSecondListMap(DoubleWheelPopup popup) {
        return popup.secondListMap;
    }

    /**
     * Replaces the tracked second list and returns that same list, so a caller can assign and use
     * it in one expression.
     */
    public static List setSecondList(DoubleWheelPopup popup, List secondList) {
        popup.secondList = secondList;
        return secondList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Read from the live wheel, so this is only valid after setupViews; firstWheel is null before
     * that.
     */
    public int getFirstSelectedIndex() {
        return firstWheel.getSelectedIndex();
    }

    /**
     * Returns the raw item, not the decorated text shown on the wheel.
     */
    public String getFirstSelectedItem() {
        return firstList.get(getFirstSelectedIndex());
    }

    public int getSecondSelectedIndex() {
        return secondWheel.getSelectedIndex();
    }

    public String getSecondSelectedItem() {
        // secondList is null when the chosen first item has no entry in secondListMap; an empty
        // string is returned in that case.
        if (this.secondList == null) {
            return "";
        } else {
            return this.secondList.get(getSecondSelectedIndex());
        }
    }

    /**
     * 默认选中的第一个位置
     * @param index
     */
    public void setFirstSelectedIndex(int index) {
        // Only stored here; it takes effect at the next setupViews, so it must be set before show.
        this.firstSelectedIndex = index;
    }

    /**
     * 默认选中的第二个位置
     * @param index
     */
    public void setSecondSelectedIndex(int index) {
        this.secondSelectedIndex = index;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setFirstList(@NonNull List<String> list) {
        this.firstList = list;
        this.displayFirstList = list;
    }

    public void setAdapter(@NonNull SimpleWheelPopup.WheelDataProvider adapter) {
        this.adapter = adapter;

        // Copies each getItem text into a new list in position order, so later changes in the
        // adapter do not reach the wheel unless setAdapter is called again.
        int count = this.adapter.getCount();
        List<String> showDataList = new ArrayList<>(count);
        for (int i = 0; i < count;++ i) {
            showDataList.add(i,adapter.getItem(i));
        }
        setFirstList(showDataList);
    }

    public void setSecondListMap(HashMap<String, List<String>> map) {
        this.secondListMap = map;
    }

    /**
     * 设置前缀或后缀. 第二轮的key依然是原始数据.
     * 仅用于展示, 不改变原始数据
     * @param firstDataList
     * @param prefix
     * @param suffix
     */
    public void setDecoratedFirstList(@NonNull List<String> firstDataList, String prefix, String suffix) {
        this.firstList = firstDataList;
        if (StringUtils.isEmpty(prefix) && StringUtils.isEmpty(suffix)) {
            displayFirstList = firstDataList;
        } else {
            // firstList has already been replaced before this return, so with a null list and some
            // decoration, displayFirstList keeps its earlier value.
            if (firstDataList == null) {
                return;
            }
            displayFirstList = new ArrayList<>(firstDataList.size());
            // A null prefix or suffix counts as empty. Example: prefix "[" with a null suffix
            // turns A into [A] on the wheel, while secondListMap lookups still use A.
            String finalPrefix = prefix == null ? "" : prefix;
            String finalSuffix = suffix == null ? "" : suffix;
            for (int i = 0; i < firstDataList.size(); ++ i) {
                String item = finalPrefix + firstDataList.get(i) + finalSuffix;
                displayFirstList.add(i, item);
            }
        }
    }

    public void setCallback(DoubleWheelPopup.OnDoubleWheelChangeListener callback) {
        this.callback = callback;
    }

    public interface OnDoubleWheelChangeListener {
        void onDoubleWheelChanged(int newFirstIndex, Object newFirstItem, int newSecondIndex, Object newSecondItem);
    }
}
