/*
 * Builds a wheel picker over a list of TreeNode roots, one wheel per tree level. setRoots works
 * once: it sets wheelCount to at least the deepest leaf depth and allocates selectedIndices;
 * initViews then inflates the wheels, applies selections stored before the roots existed, and
 * draws the path. The path is derived on demand: buildPathLevels walks down from the roots
 * following selectedIndices and makes one TreeLevel per column until it reaches a leaf, so a
 * shorter branch hides the remaining wheels. When a wheel turns, selectItem keeps each later
 * column's choice if an item of the same name exists under the new parent, else resets it and all
 * later columns to 0, then redraws.
 */
package com.didi.sdk.view.picker;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.didi.sdk.base.privatelib.R;

import java.util.ArrayList;
import java.util.List;

abstract class PickerBaseTree<T extends PickerItem> extends PickerBase<T> {

    private List<TreeNode<T>> roots; // 所有选项树根节点列表

    @Override
    protected void initViews() {
        super.initViews();
        initWheels();
        initialized = true;
    }

    /** 设置所有选项 */
    public void setRoots(List<TreeNode<T>> roots) {
        // Only the first non-null call takes effect; computeDepth throws on a null node before the
        // roots are stored.
        if (this.roots == null && roots != null) {
            computeDepth(roots);
            this.roots = roots;
            selectedIndices = new int[wheelCount];
        }
    }

    /** 初始化滚轮 */
    private void initWheels() {
        // Without roots no wheels are created.
        if (roots == null) return;
        wheels = new NumberPickerView[wheelCount];
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = (NumberPickerView) LayoutInflater.from(getContext()).inflate(R.layout.picker_wheel, wheelContainer, false);
            wheelContainer.addView(wheels[i]);
            final int wheel = i;
            wheels[i].setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView p, int oldVal, int newVal) {
                    if (!isAdded()) return;
                    selectItem(wheel, newVal);
                    if (confirmOnChange) confirm();
                }
            });
        }
        getColumnItems(startWheel);
        getColumnItems(focusWheel);
        // Items are applied before indices, so where both are pending the indices win.
        if (!initialized) {
            setInitialSelectedItems(pendingItems);
            setInitialSelectedIndices(pendingIndices);
            applyConfig(pendingConfig, pendingConfigExtra);
        }
        updateWheelViews(getPathLevels());
    }

    /** 设置初始选中项（无需setSelectedIndices?） */
    @Override
    public void setInitialSelectedItems(T... items) {
        if (initialized) return;
        if (roots == null) {
            pendingItems = items;
            return;
        }
        if (items == null) return;
        // Example: items {B, Y} with roots [A, B] and B's children [X, Y] gives indices {1, 1}.
        // Walking stops at the first name miss or at a leaf, and later indices keep their values.
        int index = -1;
        List<TreeNode<T>> nodes = roots;
        for (int i = 0; i < Math.min(wheelCount, items.length); i++) {
            if (nodes == null || nodes.isEmpty()) break;
            index = indexOfItem(nodes, items[i]);
            if (index < 0) break;
            selectedIndices[i] = index;
            nodes = nodes.get(index).children;
        }
    }

    /** 设置初始选中项（无需setSelectedIndices?） */
    @Override
    public void setInitialSelectedIndices(int... indices) {
        if (initialized) return;
        if (roots == null) {
            pendingIndices = indices;
            return;
        }
        if (indices == null) return;
        List<TreeNode<T>> nodes = roots;
        for (int i = 0; i < Math.min(wheelCount, indices.length); i++) {
            // Stops at a leaf or at an out-of-range index, leaving later columns unchanged.
            if (nodes == null || nodes.isEmpty() ||
                    indices[i] < 0 || indices[i] >= nodes.size()) break;
            selectedIndices[i] = indices[i];
            nodes = nodes.get(indices[i]).children;
        }
    }

    @Override
    protected List<T> getSelectedItems() {
        List<TreeLevel<T>> levels = getPathLevels();
        List<T> items = new ArrayList<>();
        // Only columns on the current path are returned, so the list can be shorter than
        // wheelCount.
        for (int i = 0; i < levels.size(); i++) {
            items.add(levels.get(i).items.get(selectedIndices[i]));
        }
        return items;
    }

    @Override
    protected int[] getSelectedIndices() {
        List<TreeLevel<T>> levels = getPathLevels();
        int[] indices = new int[levels.size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = levels.get(i).selectedIndex;
        }
        return indices;
    }

    /**
     * Returns the items of the given column, or of the deepest path column when the path is
     * shorter, or an empty list when there is no path. Example: with a 2-level path, column 4
     * yields level 1's items.
     */
    protected List<T> getColumnItems(int column) {
        List<TreeLevel<T>> levels = getPathLevels();
        TreeLevel<T> level = null;
        for (int i = 0; i <= column; i++) {
            if (i < levels.size()) level = levels.get(i);
        }
        return level != null ? level.items : new ArrayList<T>();
    }

    private void computeDepth(List<TreeNode<T>> nodes) {
        computeDepth(nodes, 0);
    }

    /** 利用遍历到叶子节点的最大深度，来设置列数 */
    private void computeDepth(List<TreeNode<T>> nodes, int depth) {
        // A null or empty child list marks a leaf at this depth. Example: roots [A], A's children
        // [B], B a leaf: depth reaches 2, so wheelCount becomes at least 2.
        if (nodes == null || nodes.isEmpty()) {
            // 在叶子节点深度大于列数的情况下，以最大叶子深度作为列数
            wheelCount = depth > wheelCount ? depth : wheelCount;
            return;
        }
        depth += 1;
        for (TreeNode<T> node : nodes) {
            // A null node in the tree is rejected with IllegalArgumentException.
            if (node == null) throw new IllegalArgumentException();
            computeDepth(node.children, depth);
        }
    }

    private List<TreeLevel<T>> getPathLevels() {
        return buildPathLevels(selectedIndices);
    }

    /** 根据有效的已选索引构建级别列表 */
    private List<TreeLevel<T>> buildPathLevels(int[] indices) {
        // 节点可能有多个，因此建立一个线性路径，通过索引指定
        List<TreeLevel<T>> levels = new ArrayList<>();
        List<TreeNode<T>> nodes = roots;
        for (int i = 0; i < Math.min(wheelCount, indices.length); i++) {
            if (nodes == null || nodes.isEmpty()) break;
            int index = indices[i];
            List<T> items = new ArrayList<>();
            for (TreeNode<T> node : nodes) {
                items.add(node.data);
            }
            TreeLevel<T> level = new TreeLevel<>();
            level.items = items;
            level.selectedIndex = index;
            levels.add(level);
            // An index past this level's size ends the path after this level.
            nodes = index < nodes.size() ? nodes.get(index).children : null;
        }
        return levels;
    }

    private void updateWheelViews(List<TreeLevel<T>> levels) {
        List<T> pathItems = new ArrayList<>();
        int[] pathIndices = new int[levels.size()];
        for (int i = 0; i < wheelCount; i++) {
            // Columns past the path are hidden rather than removed, so the number of wheels stays
            // fixed.
            if (i < levels.size()) {
                wheels[i].setDisplayedItems(levels.get(i).getItemNameArray());
                wheels[i].setValue(levels.get(i).selectedIndex);
                wheels[i].showContent();
                pathItems.add(levels.get(i).items.get(levels.get(i).selectedIndex));
                pathIndices[i] = levels.get(i).selectedIndex;
            } else {
                wheels[i].hideContent();
            }
        }
        // Reports only the path columns; pathIndices is sized to the path, not to wheelCount.
        onSelectionChanged(pathItems, pathIndices);
    }

    protected void selectItem(int column, int value) {
        List<TreeLevel<T>> currLevels = getPathLevels();
        // Ignores columns outside the current path and values outside that column's list.
        if (column < 0 || column >= currLevels.size() ||
                value < 0 || value >= currLevels.get(column).items.size()) {
            return;
        }
        selectedIndices[column] = value;
        boolean lost = false;
        // Once one column cannot keep its previous choice, lost stays true and every later column
        // resets to 0.
        for (int i = column + 1; i < wheelCount; i++) {
            if (!lost) {
                if (currLevels.size() > i) {
                    // The item shown in column i before the change, taken from the old path.
                    T lastSelected = currLevels.get(i).items.get(selectedIndices[i]);
                    // 利用当前值将已有的选择转入下一列（若存在）
                    int[] currIndices = new int[i + 1];
                    // Builds the path with the new indices up to column i to get column i's item
                    // list under the new parent.
                    System.arraycopy(selectedIndices, 0, currIndices, 0, currIndices.length);
                    List<TreeLevel<T>> nextLevels = buildPathLevels(currIndices);
                    // 如果某行标识长度和当前路径长度不一致，说明到树分支末端
                    if (nextLevels.size() == currIndices.length) {
                        // Example: columns [0, 2] with "X" in column 1; column 0 is turned to 1
                        // and its children are [X, Z]. "X" is found at 0, so selectedIndices
                        // becomes [1, 0].
                        int index = nextLevels.get(i).indexOfName(lastSelected);
                        // 确信保留的项在新路径中，则保留上一次选择
                        if (index >= 0) {
                            selectedIndices[i] = index;
                            continue;
                        }
                    }
                }
                lost = true;
            }
            // 如果列超出路径深度，或者不确定如何保留上次选择，则重置为0
            selectedIndices[i] = 0;
        }
        updateWheelViews(buildPathLevels(selectedIndices));
    }

    /**
     * Each column is applied and redrawn in turn, so later values are checked against the path
     * left by earlier ones.
     */
    protected void selectIndices(int[] indices) {
        for (int i = 0; i < indices.length; i++) {
            selectItem(i, indices[i]);
        }
    }

    private int indexOfItem(List<TreeNode<T>> nodes, T what) {
        if (nodes == null) return -1;
        for (int i = 0; i < nodes.size(); i++) {
            // Nodes are matched by the name of their data.
            if (nodes.get(i).data.getName().equals(what.getName())) {
                return i;
            }
        }
        return -1;
    }

    // 树中一层的全部选项及其选中索引
    private static class TreeLevel<T extends PickerItem> {
        @NonNull List<T> items;
        int selectedIndex;

        @NonNull List<String> getItemNames() {
            List<String> nameList = new ArrayList<>();
            for (T item : items) nameList.add(item.getName());
            return nameList;
        }

        @NonNull String[] getItemNameArray() {
            return getItemNames().toArray(new String[0]);
        }

        int indexOfName(T item) {
            return getItemNames().indexOf(item.getName());
        }
    }
}
