/*
 * Exposes the type label and icon of the item_expenditure_type layout as non-null fields, with
 * static factories that inflate the layout or wrap an existing view. Overloads without a component
 * pass DataBindingUtil's default component to the deprecated variants, which do the work through
 * ViewDataBinding.
 */
package com.garmetro.garvilix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmetro.garvilix.R;

public abstract class ItemExpenditureTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView expenditureType;

  @NonNull
  public final ImageView expenditureTypeIcon;

  /**
   * A subclass passes in the text and image views it found. The local field count is handed
   * unchanged to ViewDataBinding.
   */
  public ItemExpenditureTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView expenditureType, ImageView expenditureTypeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expenditureType = expenditureType;
    this.expenditureTypeIcon = expenditureTypeIcon;
  }

  @NonNull
  public static ItemExpenditureTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters, and the caller adds the
    // returned root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemExpenditureTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemExpenditureTypeBinding>inflateInternal(inflater, R.layout.item_expenditure_type, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExpenditureTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemExpenditureTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so no parent layout parameters are applied.
    return ViewDataBinding.<ItemExpenditureTypeBinding>inflateInternal(inflater, R.layout.item_expenditure_type, null, false, component);
  }

  public static ItemExpenditureTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemExpenditureTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an item_expenditure_type layout. The cast relies on the lookup by
    // that layout id producing this type.
    return (ItemExpenditureTypeBinding)bind(component, view, R.layout.item_expenditure_type);
  }
}
