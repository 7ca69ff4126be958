/*
 * Typed holder for the views of the activity_add_expenditure layout: a date text, a title text, an
 * editable fee field and a type list. Every inflate and bind overload ends in ViewDataBinding with
 * this layout id. The shorter overloads fill in DataBindingUtil.getDefaultComponent(), and the
 * inflater-only form also uses a null parent with attachToRoot false.
 */
package com.garmetro.garvilix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.garvilix.R;

public abstract class ActivityAddExpenditureBinding extends ViewDataBinding {
  /**
   * Each field is final and assigned once in the constructor, from the views the concrete subclass
   * found by id.
   */
  @NonNull
  public final TextView expenditureDate;

  @NonNull
  public final TextView expenditureDetailTitle;

  @NonNull
  public final EditText expenditureFee;

  @NonNull
  public final RecyclerView expenditureTypeList;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The concrete subclass passes 0, since no
   * observable fields are tracked.
   */
  public ActivityAddExpenditureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView expenditureDate, TextView expenditureDetailTitle, EditText expenditureFee,
      RecyclerView expenditureTypeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expenditureDate = expenditureDate;
    this.expenditureDetailTitle = expenditureDetailTitle;
    this.expenditureFee = expenditureFee;
    this.expenditureTypeList = expenditureTypeList;
  }

  @NonNull
  public static ActivityAddExpenditureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddExpenditureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddExpenditureBinding>inflateInternal(inflater, R.layout.activity_add_expenditure, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddExpenditureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddExpenditureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached and without parent layout params.
    return ViewDataBinding.<ActivityAddExpenditureBinding>inflateInternal(inflater, R.layout.activity_add_expenditure, null, false, component);
  }

  public static ActivityAddExpenditureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddExpenditureBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view, and the result is
    // cast to this type.
    return (ActivityAddExpenditureBinding)bind(component, view, R.layout.activity_add_expenditure);
  }
}
