/*
 * Gives typed access to the two login buttons, email and mobile, of the dialog_login_way layout,
 * plus static factories that inflate that layout or wrap a view already inflated from it. Each
 * factory ends in ViewDataBinding.inflateInternal or bind with R.layout.dialog_login_way, and
 * overloads lacking a component argument fill in DataBindingUtil.getDefaultComponent(). Both
 * buttons reach their final fields only through the protected constructor.
 */
package com.talnoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;

public abstract class DialogLoginWayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLoginViaEmail;

  @NonNull
  public final Button btnLoginViaMobile;

  /**
   * The two parameters share the type Button, so a caller that swaps them still compiles but
   * leaves each field holding the other button.
   */
  protected DialogLoginWayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLoginViaEmail, Button btnLoginViaMobile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginViaEmail = btnLoginViaEmail;
    this.btnLoginViaMobile = btnLoginViaMobile;
  }

  @NonNull
  public static DialogLoginWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoginWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new hierarchy is added to root; with false, root, if not null,
    // only supplies layout parameters.
    return ViewDataBinding.<DialogLoginWayBinding>inflateInternal(inflater, R.layout.dialog_login_way, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoginWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoginWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLoginWayBinding>inflateInternal(inflater, R.layout.dialog_login_way, null, false, component);
  }

  public static DialogLoginWayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoginWayBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLoginWayBinding)bind(component, view, R.layout.dialog_login_way);
  }
}
