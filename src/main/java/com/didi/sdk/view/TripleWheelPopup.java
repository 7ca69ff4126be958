/*
 * Shows three linked wheel pickers, where each of the second and third wheels lists the children
 * of the item chosen on the wheel before it. Callers supply the first-level list (directly, from a
 * WheelDataProvider, or with a display prefix and suffix). They also supply maps from first-level
 * items to second-level lists and from second-level items to third-level lists, plus optional
 * starting indices, all before setupViews runs. setupViews loads the first wheel and fills the
 * title bar. bindWheels then loads the lower wheels from each level's first item, attaches change
 * listeners and applies the starting indices. Static accessors expose the lists, maps, wheels and
 * listeners, and let outside code replace the current second and third lists.
 */
package com.didi.sdk.view;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.didi.sdk.view.wheel.Wheel;

import app.popup.TripleWheelClickListener;
import app.popup.TripleWheelConfirmListener;
import app.popup.TripleWheelFirstChangeListener;
import app.popup.TripleWheelSecondChangeListener;
import app.popup.TripleWheelThirdChangeListener;
import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TripleWheelPopup extends SimplePopupBase {

    public View.OnClickListener leftListener;
    public View.OnClickListener rightListener;
    /**
     * Raw first-level values. They are used as keys into secondLevelMap and are what
     * getFirstSelectedItem returns, while firstWheelData holds what the wheel displays.
     */
    public List<String> firstLevelItems;
    public HashMap<String, List<String>> secondLevelMap;
    public HashMap<String, List<String>> thirdLevelMap;
    /**
     * Display text for the first wheel; it is the same list as firstLevelItems unless an affix was
     * added.
     */
    public List<String> firstWheelData;
    /**
     * secondWheelItems and thirdWheelItems track the lists currently loaded on the second and
     * third wheels, so selected-item lookups index into what is shown.
     */
    public List<String> secondWheelItems;
    public List<String> thirdWheelItems;
    /**
     * -1 means no starting selection for that wheel; restoreSelection ignores any index outside
     * its list.
     */
    public int firstIndex = -1;
    public int secondIndex = -1;
    public int thirdIndex = -1;
    public SelectionListener selectionListener;
    public Wheel wheelFirst;
    public Wheel wheelSecond;
    public Wheel wheelThird;
    public CommonPopupTitleBar titleBar;
    public SimpleWheelPopup.WheelDataProvider dataSource;
    public String title;
    public String message;

    /**
     * 请按需设定左右按钮的点击事件。
     */
    public void setLeftListener(View.OnClickListener onClickListener) {
        this.leftListener = onClickListener;
    }

    /**
     * 请按需设定左右按钮的点击事件。
     */
    public void setRightListener(View.OnClickListener rightListener) {
        this.rightListener = rightListener;
    }

    public void setFirstLevelItems(@NonNull List<String> itemList) {
        this.firstLevelItems = itemList;
        // Without an affix, the displayed list and the key list are the same object.
        this.firstWheelData = itemList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 设置数据接口。
     * 数据接口的数据将作为第一层数据。
     *
     * @param dataSource 数据接口。
     */
    public void setDataSource(@NonNull SimpleWheelPopup.WheelDataProvider dataSource) {
        this.dataSource = dataSource;
        // Copies the provider's items in order into a new list, so later changes inside the
        // provider are not reflected here.
        int count = this.dataSource.getCount();
        List<String> data = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            String item = dataSource.getItem(i);
            data.add(i, item);
        }
        this.setFirstLevelItems(data);
    }

    /**
     * 设置第三层数据Map
     * 三级联动时使用。
     * Map Key:第二层数据
     * Map Value:第三层数据
     */
    public void setThirdLevelMap(HashMap<String, List<String>> levelThreeItems) {
        this.thirdLevelMap = levelThreeItems;
    }

    /**
     * 设置第二层数据Map
     * 你可以只使用两层联动，也可以使用三层联动。
     * 如果是三层联动，至少得调用setThirdLevelMap方法设定第三层数据。
     * Map Key:第一层数据
     * Map Value:第二层数据
     */
    public void setSecondLevelMap(HashMap<String, List<String>> levelTwoItems) {
        this.secondLevelMap = levelTwoItems;
    }

    /**
     * 给第一层数据加上前缀和后缀。
     *
     * @param firstLevelItems 第一层数据
     * @param prefix          前缀
     * @param suffix          后缀
     */
    public void setFirstLevelItemsWithAffix(@NonNull List<String> firstLevelItems, String prefix, String suffix) {
        this.firstLevelItems = firstLevelItems;
        // A non-empty prefix or suffix builds a separate display list. For example, prefix "No."
        // and suffix "F" turn ["1","2"] into ["No.1F","No.2F"], while firstLevelItems keeps
        // ["1","2"] as map keys.
        if (!StringUtils.isEmpty(prefix) || !StringUtils.isEmpty(suffix)) {
            // A null list here leaves firstWheelData as it was.
            if (firstLevelItems == null) {
                return;
            }
            firstWheelData = new ArrayList<>(firstLevelItems.size());
            // Null affixes become empty strings so that concatenation doesn't insert the text
            // "null".
            if (prefix == null) {
                prefix = "";
            }
            if (suffix == null) {
                suffix = "";
            }
            for (int i = 0; i < firstLevelItems.size(); i++) {
                firstWheelData.add(i, prefix + firstLevelItems.get(i) + suffix);
            }
        } else {
            firstWheelData = firstLevelItems;
        }
    }

    public void setFirstIndex(int index) {
        this.firstIndex = index;
    }

    public void setSecondIndex(int index) {
        this.secondIndex = index;
    }

    public void setThirdIndex(int index) {
        this.thirdIndex = index;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public int getFirstSelectedIndex() {
        // Reads the live wheel, so it only works after setupViews has found wheelFirst.
        return wheelFirst.getSelectedIndex();
    }

    public String getFirstSelectedItem() {
        // Indexes the key list rather than the display list, so the result carries no affixes.
        return firstLevelItems.get(getFirstSelectedIndex());
    }

    public int getSecondSelectedIndex() {
        return wheelSecond.getSelectedIndex();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecondSelectedItem() {
        // Looks up in the list currently loaded on the second wheel, which changes whenever that
        // list is replaced.
        return secondWheelItems.get(getSecondSelectedIndex());
    }

    public int getThirdSelectedIndex() {
        return wheelThird.getSelectedIndex();
    }

    public String getThirdSelectedItem() {
        return thirdWheelItems.get(getThirdSelectedIndex());
    }

    @Override
    public int getLayoutId() {
        return R.layout.triple_wheel_popup;
    }

    @Override
    public void setupViews() {
        wheelFirst = rootView.findViewById(R.id.wheel_first);
        // The display list is loaded here; bindWheels then loads the dependent wheels.
        wheelFirst.setData(firstWheelData);
        wheelSecond = rootView.findViewById(R.id.wheel_second);
        wheelThird = rootView.findViewById(R.id.wheel_third);
        initTitleBar();
        bindWheels();
    }

    private void initTitleBar() {
        titleBar = rootView.findViewById(R.id.title_bar);
        titleBar.setTitle(title);
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }
        // The left and right buttons get listener objects built on this popup. The caller's
        // leftListener and rightListener are reachable through getCancelClickListener and
        // getConfirmClickListener.
        titleBar.setLeft(new TripleWheelClickListener(this));
        titleBar.setRight(new TripleWheelConfirmListener(this));
    }

    private void bindWheels() {
        if (firstLevelItems != null) {
            // The second and third wheels start with the children of each level's first item, so
            // all three wheels agree before any starting index is applied.
            String firstItem = firstLevelItems.get(0);
            if (secondLevelMap != null) {
                List<String> data = secondLevelMap.get(firstItem);
                wheelSecond.setData(data);
                secondWheelItems = data;
                // In two-level use, with no thirdLevelMap, the third wheel gets no data here.
                if (thirdLevelMap != null) {
                    String secondItem = data.get(0);
                    thirdWheelItems = thirdLevelMap.get(secondItem);
                    wheelThird.setData(thirdWheelItems);
                }
            }
        }
        wheelFirst.setOnItemSelectedListener(new TripleWheelFirstChangeListener(this));
        wheelSecond.setOnItemSelectedListener(new TripleWheelSecondChangeListener(this));
        wheelThird.setOnItemSelectedListener(new TripleWheelThirdChangeListener(this));
        restoreSelection();
    }

    /**
     * Applies firstIndex, secondIndex and thirdIndex from the top down, reloading each lower wheel
     * from the chosen parent. Example: firstIndex 1 selects firstLevelItems[1] and loads its
     * second-level list, plus the third-level list of that list's first item. secondIndex 2 then
     * reloads the third wheel from the second-level item at 2, and thirdIndex is checked against
     * that final list.
     */
    private void restoreSelection() {
        String firstItem;
        String secondItem;
        if (firstLevelItems != null && firstIndex >= 0 && firstIndex < firstLevelItems.size()) {
            wheelFirst.setSelectedIndex(firstIndex);
            firstItem = firstLevelItems.get(firstIndex);
            secondWheelItems = secondLevelMap.get(firstItem);
            wheelSecond.setData(secondWheelItems);
            if (thirdLevelMap != null && secondWheelItems != null && !secondWheelItems.isEmpty()) {
                // If no secondIndex applies afterwards, the third wheel keeps the children of the
                // new second list's first item.
                thirdWheelItems = thirdLevelMap.get(secondWheelItems.get(0));
                wheelThird.setData(thirdWheelItems);
            }
        }
        // This range check uses whichever second list is current: the one from bindWheels or the
        // one just reloaded above.
        if (secondWheelItems != null && secondIndex >= 0 && secondIndex < secondWheelItems.size()) {
            wheelSecond.setSelectedIndex(secondIndex);
            secondItem = secondWheelItems.get(secondIndex);
            // The third wheel is only loaded when thirdLevelMap is set.
            if (thirdLevelMap != null) {
                thirdWheelItems = thirdLevelMap.get(secondItem);
                wheelThird.setData(thirdWheelItems);
            }
        }
        // thirdIndex is applied only if it fits the third list left by the steps above; otherwise
        // that wheel keeps its default.
        if (thirdWheelItems != null && thirdIndex >= 0 && thirdIndex < thirdWheelItems.size()) {
            wheelThird.setSelectedIndex(thirdIndex);
        }
    }

    /**
     * Callback carrying the index and item of each of the three wheels; the items are typed
     * Object.
     */
    public static interface SelectionListener {
        void onValuesChanged(int firstIndex, Object firstItem, int secondIndex,
                             Object secondItem, int thirdIndex, Object thirdItem);
    }

    /**
     * Static accessors that expose the popup's listeners, lists, maps and wheels to code holding
     * the popup.
     */
    public static View.OnClickListener getCancelClickListener(TripleWheelPopup o) { return o.leftListener; }
    public static View.OnClickListener getConfirmClickListener(TripleWheelPopup o) { return o.rightListener; }
    public static SelectionListener getResultListener(TripleWheelPopup o) { return o.selectionListener; }
    public static List<String> getFirstList(TripleWheelPopup o) { return o.firstLevelItems; }
    public static List<String> getSecondList(TripleWheelPopup o) { return o.secondWheelItems; }
    public static List<String> getThirdList(TripleWheelPopup o) { return o.thirdWheelItems; }
    public static HashMap<String, List<String>> getSecondListMap(TripleWheelPopup o) { return o.secondLevelMap; }
    public static HashMap<String, List<String>> getThirdListMap(TripleWheelPopup o) { return o.thirdLevelMap; }
    public static Wheel getFirstWheel(TripleWheelPopup o) { return o.wheelFirst; }
    public static Wheel getSecondWheel(TripleWheelPopup o) { return o.wheelSecond; }
    public static Wheel getThirdWheel(TripleWheelPopup o) { return o.wheelThird; }
    /**
     * These replace only the tracked current lists and load nothing into a wheel. The matching
     * wheel needs the same data for getSecondSelectedItem and getThirdSelectedItem to stay in
     * step.
     */
    public static void setSecondList(TripleWheelPopup o, List<String> items) { o.secondWheelItems = items; }
    public static void setThirdList(TripleWheelPopup o, List<String> items) { o.thirdWheelItems = items; }
}
