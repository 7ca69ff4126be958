/*
 * Typed holder for feed_login_card's login button and image view. Every inflate and bind overload
 * reaches ViewDataBinding with this layout id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and the inflater-only ones inflate with no parent and
 * attachToRoot false.
 */
package com.garmetro.garvilix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garmetro.garvilix.R;

public abstract class FeedLoginCardBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView loginGifView;

  /**
   * The concrete subclass passes slot 1 as loginButton and slot 2 as loginGifView, with 0 local
   * fields.
   */
  public FeedLoginCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, ImageView loginGifView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.loginGifView = loginGifView;
  }

  @NonNull
  public static FeedLoginCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component stands in when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedLoginCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedLoginCardBinding>inflateInternal(inflater, R.layout.feed_login_card, root, attachToRoot, component);
  }

  @NonNull
  public static FeedLoginCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedLoginCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is returned detached and without parent layout params.
    return ViewDataBinding.<FeedLoginCardBinding>inflateInternal(inflater, R.layout.feed_login_card, null, false, component);
  }

  public static FeedLoginCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedLoginCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding ViewDataBinding builds, and the result is cast to this
    // type.
    return (FeedLoginCardBinding)bind(component, view, R.layout.feed_login_card);
  }
}
