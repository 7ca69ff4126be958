/*
 * Shows a bottom popup with one wheel over a list of strings and a title bar with left and right
 * buttons. Callers set the data list or an adapter, the title, message, button texts, listeners
 * and a preferred index before show. setupViews reads these once: it loads the display list into
 * the wheel, applies the index if it fits, and attaches listener objects that receive this popup.
 * The static accessors expose the wheel, listeners, callback, adapter and data list. The selection
 * getters prefer the live wheel and fall back to the stored index.
 */
package com.didi.sdk.view;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.didi.sdk.view.wheel.Wheel;

import app.popup.SimpleWheelChangeListener;
import app.popup.SimpleWheelClickListener;
import app.popup.SimpleWheelConfirmListener;
import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * SimpleWheelPopup simpleWheelPopup = new SimpleWheelPopup();
 * List<String> list = new ArrayList<>();
 * list.add("第一项");
 * list.add("第二项");
 * list.add("第三项");
 * list.add("第四项");
 * list.add("");
 * list.add("第五项");
 * simpleWheelPopup.setDataList(list);
 * simpleWheelPopup.setSelectedIndex(3);
 * simpleWheelPopup.setTitle("单独滚轮");
 * simpleWheelPopup.setCallback(new SimpleWheelPopup.OnWheelSelectListener() {
 *     @Override
 *     public void onWheelSelected(int index, Object item) {
 *         Toast.makeText(getActivity(), "OnWheelSelectListener index = " + index + " item = " + item, Toast.LENGTH_LONG).show();
 *     }
 * });
 * simpleWheelPopup.setRightText("确认");
 * simpleWheelPopup.setRightClickListener(new View.OnClickListener() {
 *     @Override
 *     public void onClick(View v) {
 *         Toast.makeText(getActivity(), "OnWheelClickListener", Toast.LENGTH_LONG).show();
 *     }
 * });
 * simpleWheelPopup.show(getSupportFragmentManager(), "show");
 * </pre>
 */
public class SimpleWheelPopup extends SimplePopupBase {

    public Wheel wheel;
    public CommonPopupTitleBar titleBar;//标题区域

    public String title;

    public String message;

    public List<String> dataList; //原始显示数据列表
    public List<String> displayList; //可能带有前后缀的显示列表

    public View.OnClickListener rightClickListener;//点击确认按钮的响应事件，需要调用getSelectedIndex或者getSelectedItem方法

    public View.OnClickListener leftClickListener;

    /**
     * -1 means none chosen; the index is only applied to the wheel when it falls inside dataList.
     */
    public int selectedIndex = -1;

    public OnWheelSelectListener callback;

    /** 用于使用自定义数据的DataList扩展 */
    public WheelDataProvider adapter;

    public String leftText;

    public String rightText;

    /**
     * @return if {@link #selectedIndex} is valid return it, or return -1
     */
    private int getValidSelectedIndex() {
        // Example: with four items, 3 is returned as is, while -1 or 4 gives -1.
        if (dataList != null && selectedIndex >= 0 && selectedIndex < dataList.size()) {
            return selectedIndex;
        }
        return -1;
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

    public static OnWheelSelectListener getCallback(SimpleWheelPopup popup) {
        return popup.callback;
    }

    public static WheelDataProvider getAdapter(SimpleWheelPopup popup) {
        return popup.adapter;
    }

    public static List getDataList(SimpleWheelPopup popup) {
        return popup.dataList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.simple_wheel_popup;
    }

    @Override
    public void setupViews() {
        wheel = (Wheel)rootView.findViewById(R.id.wheel_simple);
        // Data is loaded before restoreSelection so that the saved index is checked against the
        // list now on the wheel.
        wheel.setData(displayList);
        restoreSelection();

        titleBar = (CommonPopupTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitle(title);

        // Unlike DoubleWheelPopup, the message is shown whenever it is non-empty, even when there
        // is no title.
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }

        wheel.setOnItemSelectedListener(new SimpleWheelChangeListener(this));
        titleBar.setLeft(new SimpleWheelClickListener(this));
        // Custom button texts replace the title bar's own only when they are non-empty.
        if (!StringUtils.isEmpty(leftText)) {
            titleBar.setLeftText(leftText);
        }
        if (!StringUtils.isEmpty(rightText)) {
            titleBar.setRightText(rightText);
        }
        titleBar.setRight(new SimpleWheelConfirmListener(this));
    }

    private void restoreSelection() {
        int validSelectedIndex = getValidSelectedIndex();
        if (validSelectedIndex > -1) {
            if (wheel != null) {
                wheel.setSelectedIndex(selectedIndex);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRightText(String text) {
        this.rightText = text;
    }

    public void setLeftText(String text) {
        this.leftText = text;
    }
    /**
     * 获取用户选择的Index
     * @return
     */
    public int getSelectedIndex() {
        //Wheel没有后就从保存的SelectedIndex中找
        if (wheel != null) {
            // Once the views exist, the wheel is the source. Before that, the stored index is
            // used, or 0 when none was set; for example, selectedIndex -1 gives 0.
            return wheel.getSelectedIndex();
        }
        if (selectedIndex > -1) {
            return selectedIndex;
        }
        return 0;
    }

    /**
     * 获取用户选择的项
     * @return
     */
    public String getSelectedItem() {
        // Looks up the raw item at that index, not the decorated text, so dataList must be set.
        return dataList.get(getSelectedIndex());
    }

    public void setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setDataList(@NonNull List<String> list) {
        this.dataList = list;
        this.displayList = list;
    }

    public void setAdapter(@NonNull WheelDataProvider adapter) {
        this.adapter = adapter;

        // Only getCount and getItem are read here; the texts are copied into a new list in
        // position order.
        int count = this.adapter.getCount();
        List<String> list = new ArrayList<>(count);
        for (int i = 0; i < count; ++i) {
            list.add(i, adapter.getItem(i));
        }

        setDataList(list);
    }

    public void setCallback(OnWheelSelectListener callback) {
        this.callback = callback;
    }

    public void setSelectedIndex(int index) {
        // Only stored here; it takes effect at the next setupViews, so it must be set before show.
        this.selectedIndex = index;

    }

    /**
     * 设置前缀或后缀. 仅用于展示, 不改变原始数据.
     * @param dataList
     * @param prefix
     * @param suffix
     */
    public void setDecoratedDataList(@NonNull List<String> dataList, String prefix, String suffix) {
        this.dataList = dataList;
        if (StringUtils.isEmpty(prefix) && StringUtils.isEmpty(suffix)) {
            displayList = dataList;
        } else {
            // dataList has already been replaced before this return, so a null list with some
            // decoration leaves displayList as it was.
            if (dataList == null) {
                return;
            }
            displayList = new ArrayList<>(dataList.size());
            // A null prefix or suffix counts as empty. Example: prefix "No." and suffix "!" turn 5
            // into No.5! on the wheel, while getSelectedItem still returns 5.
            String finalPrefix = prefix == null ? "" : prefix;
            String finalSuffix = suffix == null ? "" : suffix;
            for (int i = 0; i < dataList.size(); ++i) {
                String item = finalPrefix + dataList.get(i) + finalSuffix;
                displayList.add(i, item);
            }
        }
    }

    public interface OnWheelSelectListener {
        /**
         * 选择了
         * @param index
         * @param item
         */
        void onWheelSelected(int index, Object item);
    }

    public interface WheelDataProvider {
        int getCount();
        String getItem(int position);
        Object getItemData(int position);
    }

    /**
     * Null until setupViews has run.
     */
    public CommonPopupTitleBar getTitleBar() {
        return titleBar;
    }

}
