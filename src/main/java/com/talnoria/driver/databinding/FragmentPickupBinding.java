/*
 * Declares the view fields of the pickup layout and the static factories that create its binding.
 * The inflate overloads inflate R.layout.fragment_pickup through ViewDataBinding.inflateInternal,
 * and the bind overloads wrap a view that is already inflated. FragmentPickupBindingImpl does the
 * id lookup and passes the views to the protected constructor, which stores them. The rideDetails
 * field is a nested LayoutDashboardBinding rather than a view, so it is registered as a contained
 * binding.
 */
package com.talnoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;

public abstract class FragmentPickupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivCancelRide;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivNotify;

  @NonNull
  public final RelativeLayout llMain;

  @NonNull
  public final FrameLayout mapTouchLayer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LayoutDashboardBinding rideDetails;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvCancel;

  /**
   * Views must arrive in this parameter order, because the subclass maps each lookup slot to a
   * position here. The four ImageViews share a type, so swapping two of them still compiles but
   * binds the wrong view.
   */
  protected FragmentPickupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCall, ImageView ivCancelRide, ImageView ivChat, ImageView ivNotify,
      RelativeLayout llMain, FrameLayout mapTouchLayer, ProgressBar progressBar,
      LayoutDashboardBinding rideDetails, ScrollView scrollView, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCall = ivCall;
    this.ivCancelRide = ivCancelRide;
    this.ivChat = ivChat;
    this.ivNotify = ivNotify;
    this.llMain = llMain;
    this.mapTouchLayer = mapTouchLayer;
    this.progressBar = progressBar;
    this.rideDetails = rideDetails;
    // Links the included binding to this one. The subclass's invalidateAll, hasPendingBindings,
    // setLifecycleOwner and executeBindings all forward to rideDetails.
    setContainedBinding(this.rideDetails);
    this.scrollView = scrollView;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static FragmentPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null unless one was
    // set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPickupBinding>inflateInternal(inflater, R.layout.fragment_pickup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPickupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached and
    // has no layout params from a parent.
    return ViewDataBinding.<FragmentPickupBinding>inflateInternal(inflater, R.layout.fragment_pickup, null, false, component);
  }

  public static FragmentPickupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPickupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns a plain ViewDataBinding, so the result is cast to this layout's binding
    // type.
    return (FragmentPickupBinding)bind(component, view, R.layout.fragment_pickup);
  }
}
