/*
 * Exposes the views of the feed_personal_info_card layout as typed, non-null fields, and offers
 * static factories for getting an instance. The inflate variants build the layout through
 * ViewDataBinding.inflateInternal, while bind wraps a view that already holds that layout. The
 * overloads without a component argument delegate to the deprecated ones and pass
 * DataBindingUtil's default component. A subclass finds the concrete views and hands them in
 * through the constructor.
 */
package com.garmetro.garvilix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.didichuxing.cube.widget.CircleImageView;
import com.garmetro.garvilix.R;

public abstract class FeedPersonalInfoCardBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final FrameLayout couponLayout;

  @NonNull
  public final LinearLayout personInfoLayout;

  @NonNull
  public final TextView personName;

  @NonNull
  public final FrameLayout orderLayout;

  /**
   * Stores the views a subclass has already located. The local field count goes straight to
   * ViewDataBinding, which sizes its observable-field tracking from it.
   */
  public FeedPersonalInfoCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, FrameLayout couponLayout, LinearLayout personInfoLayout,
      TextView personName, FrameLayout orderLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.couponLayout = couponLayout;
    this.personInfoLayout = personInfoLayout;
    this.personName = personName;
    this.orderLayout = orderLayout;
  }

  @NonNull
  public static FeedPersonalInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedPersonalInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedPersonalInfoCardBinding>inflateInternal(inflater, R.layout.feed_personal_info_card, root, attachToRoot, component);
  }

  @NonNull
  public static FeedPersonalInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedPersonalInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the inflated root has no parent layout
    // parameters until the caller adds it somewhere.
    return ViewDataBinding.<FeedPersonalInfoCardBinding>inflateInternal(inflater, R.layout.feed_personal_info_card, null, false, component);
  }

  public static FeedPersonalInfoCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedPersonalInfoCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a feed_personal_info_card layout. The cast assumes that the
    // lookup by this layout id yields this binding type.
    return (FeedPersonalInfoCardBinding)bind(component, view, R.layout.feed_personal_info_card);
  }
}
