/*
 * Shared base for wheel pickers. It holds the NumberPickerView columns, their container, the
 * selection callbacks and the style. Subclasses supply items, build the chosen items and report
 * the selected indexes. getSelectedItems combines these and notifies onResult and both listeners
 * in turn, while applyStyle writes a PickerStyle onto the existing columns.
 */
package com.didi.sdk.view.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.view.SimplePopupBase;

import d.d.D.F.picker.PickerItem;
import d.d.D.F.picker.PickerStyle;
import d.d.D.F.picker.SelectionCallback;

import java.util.List;

public abstract class PickerBase<T extends PickerItem> extends SimplePopupBase {
    public LinearLayout pickerContainer;
    /**
     * One entry per column; applyStyle reads the first pickerCount of them.
     */
    public NumberPickerView[] pickers;
    public SelectionCallback<T> listener;
    public LegacyPickListener<T> legacyListener;
    public PickerStyle mStyle;
    public PickerStyle styleOverride;
    public boolean keepSelection;
    public int pickerCount;
    public boolean argumentsLocked;
    public int pendingVisibility;
    public T[] items;
    public int[] pickerIndexes;
    public int[] pendingPickerIndexes;
    public int[] defaultIndexes;

    @Deprecated
    public interface LegacyPickListener<T extends PickerItem> {
        void onPicked(List<T> items, int[] selectedIndexes);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onPrepare(List<T> items, int[] selectedIndexes) {
    }

    public void onResult(List<T> items, int[] selectedIndexes) {
    }

    public void checkArgumentsAllowed() {
        // Throws once argumentsLocked is true; this class never sets it itself.
        if (argumentsLocked) {
            throw new IllegalStateException("please don't set argument after dialog used");
        }
    }

    public abstract void setItems(T... items);

    public abstract List<T> buildItems();

    public abstract int[] getSelectedIndexes();

    public abstract void setDefaultIndexes(int... indexes);

    /** Before the dialog is added the values are only stored. */
    public void setPickerVisibility(int visibility, int... indexes) {
        // Until the fragment is added, the values wait in the pending fields, and a second call
        // before then overwrites the first.
        if (!isAdded()) {
            pendingVisibility = visibility;
            pendingPickerIndexes = indexes;
        } else if (indexes != null) {
            for (int i : indexes) {
                // Indexes at or beyond the number of columns are skipped.
                if (i < pickers.length) {
                    // GONE is turned into INVISIBLE so the column keeps its space.
                    if (visibility == View.GONE) {
                        visibility = View.INVISIBLE;
                    }
                    pickers[i].setVisibility(visibility);
                }
            }
        }
    }

    public List<T> getSelectedItems() {
        // Each call notifies onResult, then the legacy listener, then listener, so calling it just
        // to read the selection still fires all of them.
        List<T> selectedItems = buildItems();
        int[] selectedIndexes = getSelectedIndexes();

        onResult(selectedItems, selectedIndexes);
        if (null != legacyListener) {
            legacyListener.onPicked(selectedItems, selectedIndexes);
        }
        if (null != listener) {
            listener.onSelected(selectedItems, selectedIndexes);
        }
        return selectedItems;
    }

    /** A value of -1 in the style means it is not set. */
    public void applyStyle(PickerStyle style) {
        if (style != null && pickers != null && pickerContainer != null) {
            for (int index = 0; index < pickerCount; index++) {
                NumberPickerView picker = pickers[index];
                // When given, suffixTexts and suffixScopes need at least pickerCount entries,
                // because they are read by column index.
                if (null != style.suffixTexts) {
                    picker.setSuffixText(style.suffixTexts[index]);
                }
                if (null != style.suffixScopes) {
                    picker.setSuffixScope(style.suffixScopes[index]);
                }
                if (style.dividerColor != -1) {
                    picker.setDividerColor(style.dividerColor);
                }
                if (style.selectedTextColor != -1) {
                    picker.setSelectedTextColor(style.selectedTextColor);
                }
                // Weights are used only when there is exactly one per column. For example, three
                // columns with weights {1, 2} leave every layout weight untouched.
                if (style.weights != null && style.weights.length == pickerCount) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picker.getLayoutParams();
                    params.weight = style.weights[index];
                }
                // Fixed accessibility descriptions for the first three columns; any later columns
                // get none.
                if (index == 0) {
                    picker.setContentDescription("右滑可以选择几月几号");
                } else if (index == 1) {
                    picker.setContentDescription("右滑可以选择小时");
                } else if (index == 2) {
                    picker.setContentDescription("右滑可以选择分钟，十分钟一个间隔");
                }
            }

            // Applied when either value is set; left and right padding are always 0.
            if (style.paddingTop != -1 || style.paddingBottom != -1) {
                pickerContainer.setPadding(0, style.paddingTop, 0, style.paddingBottom);
            }

            if (style.backgroundRes != -1) {
                rootView.setBackgroundResource(style.backgroundRes);
            }
        }
    }

    public void setStyle(PickerStyle style) {
        mStyle = style;
    }

    public void setStyleOverride(PickerStyle styleOverride) {
        this.styleOverride = styleOverride;
    }

    public void setKeepSelection(boolean keepSelection) {
        this.keepSelection = keepSelection;
    }

    @Override
    public void setupViews() {
        // A new container is made on every setup, replacing any earlier one.
        pickerContainer = new LinearLayout(getContext());
    }

    public void setListener(SelectionCallback<T> listener) {
        this.listener = listener;
    }

    @Deprecated
    public void setLegacyListener(LegacyPickListener<T> listener) {
        this.legacyListener = listener;
    }

    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. At density 2.75, 16 dp gives 44 + 0.5 = 44.5, cast to 44;
        // at density 3 it gives 48.5, cast to 48.
        return (int) (dipValue * scale + 0.5f);
    }
}
