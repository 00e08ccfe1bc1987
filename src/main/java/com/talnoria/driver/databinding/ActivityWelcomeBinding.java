/*
 * Exposes the three clickable views of the welcome layout as public final fields for its activity.
 * The static inflate and bind methods all pass R.layout.activity_welcome. Through DataBindingUtil,
 * the app's mapper reaches ActivityWelcomeBindingImpl by deriving the class name from that layout
 * name. The overloads without a component use DataBindingUtil's default one and call the
 * deprecated overloads that take it.
 */
package com.talnoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;

/**
 * Holds the three clickable views of R.layout.activity_welcome.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGetStarted;

  @NonNull
  public final LinearLayout llGoToDriverApp;

  @NonNull
  public final TextView tvOpenRiderApp;

  /**
   * The subclass supplies the views from mapped slots 1 to 3 and passes 0 observed fields.
   */
  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGetStarted, LinearLayout llGoToDriverApp, TextView tvOpenRiderApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetStarted = btnGetStarted;
    this.llGoToDriverApp = llGoToDriverApp;
    this.tvOpenRiderApp = tvOpenRiderApp;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component may be null, and it is forwarded as is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root serves as the parent for layout params. The inflated top view is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated tree has no parent, so the caller must attach the returned root.
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, null, false, component);
  }

  public static ActivityWelcomeBinding bind(@NonNull View view) {
    // Works on a root from this layout only while it still carries its "layout/activity_welcome_0"
    // tag. Binding clears that tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the mapper returns this layout's subclass. A null result is handed back
    // unchanged.
    return (ActivityWelcomeBinding)bind(component, view, R.layout.activity_welcome);
  }
}
