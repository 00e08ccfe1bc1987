/*
 * Gives typed access to the submit button and the reasons radio group of the dialog_cancle_ride
 * layout, plus static factories that either inflate that layout or wrap a view already inflated
 * from it. Each factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_cancle_ride, and each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent(). The two views reach their fields only through the
 * protected constructor, which the Impl subclass calls after locating them.
 */
package com.talnoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;

public abstract class DialogCancleRideBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final RadioGroup rgReasons;

  /**
   * Both views are stored once here and, being final, never reassigned, so they keep pointing at
   * the same widgets for the binding's whole life.
   */
  protected DialogCancleRideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, RadioGroup rgReasons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.rgReasons = rgReasons;
  }

  @NonNull
  public static DialogCancleRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCancleRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCancleRideBinding>inflateInternal(inflater, R.layout.dialog_cancle_ride, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCancleRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCancleRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false yields a detached hierarchy that the caller
    // must add to a container itself.
    return ViewDataBinding.<DialogCancleRideBinding>inflateInternal(inflater, R.layout.dialog_cancle_ride, null, false, component);
  }

  public static DialogCancleRideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCancleRideBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCancleRideBinding)bind(component, view, R.layout.dialog_cancle_ride);
  }
}
