/*
 * Concrete binding for the expenditure type item that pulls the icon and label out of the inflated
 * tree via mapBindings and passes them to the parent. With no variables or expressions, its only
 * state is a dirty flag. The constructor sets the flag through invalidateAll, and executeBindings
 * clears it.
 */
package com.garmetro.garvilix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garmetro.garvilix.R;

public class ItemExpenditureTypeBindingImpl extends ItemExpenditureTypeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 holds the icon and slot 2 the label. Slot 0 is the root layout, hence the array
        // size of 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expenditure_type_icon, 1);
        sViewsWithIds.put(R.id.expenditure_type, 2);
    }
    /**
     * All bits start set so the binding is pending immediately. invalidateAll then reduces this to
     * 0x1.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout rootLayout;

    public ItemExpenditureTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemExpenditureTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The label comes from slot 2 and the icon from slot 1, matching the id map. Swapping them
        // would fail the casts.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag used to locate the root. setRootTag then attaches this binding to root
        // for later bind lookups.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings sets the flags back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so the arguments are ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps the flags to 0 under the lock shared with invalidateAll. The copied value is
            // unused because no view is updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
