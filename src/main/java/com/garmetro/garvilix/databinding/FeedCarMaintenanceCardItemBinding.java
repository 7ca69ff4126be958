/*
 * Typed holder for the views of feed_car_maintenance_card_item: an icon, a title, a price and an
 * original price text. All inflate and bind overloads end in ViewDataBinding with this layout id.
 * The shorter ones supply DataBindingUtil.getDefaultComponent(), and the inflater-only ones use a
 * null parent with attachToRoot false.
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

public abstract class FeedCarMaintenanceCardItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  /**
   * This is a separate view from priceText: the concrete subclass fills it from slot 4, and
   * priceText from slot 3.
   */
  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters are stored in declared order. The concrete subclass passes its mapped views in this
   * order, with 0 local fields.
   */
  public FeedCarMaintenanceCardItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconView, TextView originalPriceText, TextView priceText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @NonNull
  public static FeedCarMaintenanceCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component fills in for callers that pass none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedCarMaintenanceCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedCarMaintenanceCardItemBinding>inflateInternal(inflater, R.layout.feed_car_maintenance_card_item, root, attachToRoot, component);
  }

  @NonNull
  public static FeedCarMaintenanceCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedCarMaintenanceCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root comes back detached and without parent layout params.
    return ViewDataBinding.<FeedCarMaintenanceCardItemBinding>inflateInternal(inflater, R.layout.feed_car_maintenance_card_item, null, false, component);
  }

  public static FeedCarMaintenanceCardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedCarMaintenanceCardItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding builds, and the result is cast to this
    // type.
    return (FeedCarMaintenanceCardItemBinding)bind(component, view, R.layout.feed_car_maintenance_card_item);
  }
}
