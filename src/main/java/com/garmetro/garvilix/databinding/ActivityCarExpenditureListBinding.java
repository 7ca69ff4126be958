/*
 * Typed holder for the views of activity_car_expenditure_list: an add button, a back icon, date,
 * title and total texts, a swipe-menu expenditure list and an empty-state layout. Every inflate
 * and bind overload ends in ViewDataBinding with this layout id.
 * DataBindingUtil.getDefaultComponent() fills in when no component is given, and the inflater-only
 * forms use no parent with attachToRoot false.
 */
package com.garmetro.garvilix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmetro.garvilix.R;

public abstract class ActivityCarExpenditureListBinding extends ViewDataBinding {
  @NonNull
  public final Button addButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView dateText;

  /**
   * This is the yanzhenjie SwipeMenuRecyclerView rather than a plain RecyclerView, so code using
   * this field gets that subclass's API.
   */
  @NonNull
  public final com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView expenditureList;

  @NonNull
  public final LinearLayout noRecordsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalFeeText;

  @NonNull
  public final TextView totalTitleText;

  /**
   * Fields are assigned in parameter order. The concrete subclass passes its slot views in this
   * order and 0 for _localFieldCount.
   */
  public ActivityCarExpenditureListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addButton, ImageView backButton, TextView dateText,
      com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView expenditureList,
      LinearLayout noRecordsLayout, TextView titleText, TextView totalFeeText,
      TextView totalTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.backButton = backButton;
    this.dateText = dateText;
    this.expenditureList = expenditureList;
    this.noRecordsLayout = noRecordsLayout;
    this.titleText = titleText;
    this.totalFeeText = totalFeeText;
    this.totalTitleText = totalTitleText;
  }

  @NonNull
  public static ActivityCarExpenditureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component lets callers skip supplying one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarExpenditureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCarExpenditureListBinding>inflateInternal(inflater, R.layout.activity_car_expenditure_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarExpenditureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarExpenditureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the returned root is not attached and gets no parent layout params.
    return ViewDataBinding.<ActivityCarExpenditureListBinding>inflateInternal(inflater, R.layout.activity_car_expenditure_list, null, false, component);
  }

  public static ActivityCarExpenditureListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarExpenditureListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding built for the view, and the result is cast to this type.
    return (ActivityCarExpenditureListBinding)bind(component, view, R.layout.activity_car_expenditure_list);
  }
}
