/*
 * Declares the typed view fields of the dashboard screen and the static factories that create it.
 * Each inflate overload ends in ViewDataBinding.inflateInternal and each bind overload in
 * ViewDataBinding.bind, always with R.layout.fragment_dashboard. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the views through the
 * protected constructor, which also links rideDetails as a contained binding, so the child's
 * rebind requests go through this binding.
 */
package com.talnoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.staticmethod.CircleAppCompatImageView;

/**
 * Exposes the views of R.layout.fragment_dashboard: the driver's header, the totals, and the
 * included ride card as rideDetails.
 */
public abstract class FragmentDashboardBinding extends ViewDataBinding {
  @NonNull
  public final CircleAppCompatImageView ivProfileImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This field holds a binding, not a View; the card's buttons and texts are reached through its
   * own fields.
   */
  @NonNull
  public final LayoutDashboardBinding rideDetails;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvCarNumber;

  @NonNull
  public final TextView tvCreditsVal;

  @NonNull
  public final TextView tvNoRide;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvRatingDriver;

  @NonNull
  public final TextView tvRideCountVal;

  @NonNull
  public final TextView txtName;

  /**
   * _localFieldCount is how many observed fields the subclass tracks. FragmentDashboardBindingImpl
   * passes 1, for rideDetails.
   */
  protected FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleAppCompatImageView ivProfileImage, ProgressBar progressBar,
      LayoutDashboardBinding rideDetails, TextView tvCarName, TextView tvCarNumber,
      TextView tvCreditsVal, TextView tvNoRide, TextView tvOnlineStatus, TextView tvRatingDriver,
      TextView tvRideCountVal, TextView txtName) {
    // _localFieldCount sizes the array of observed-field listeners that ViewDataBinding keeps for
    // this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfileImage = ivProfileImage;
    this.progressBar = progressBar;
    this.rideDetails = rideDetails;
    // Registers the included binding as a child of this one.
    setContainedBinding(this.rideDetails);
    this.tvCarName = tvCarName;
    this.tvCarNumber = tvCarNumber;
    this.tvCreditsVal = tvCreditsVal;
    this.tvNoRide = tvNoRide;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvRatingDriver = tvRatingDriver;
    this.tvRideCountVal = tvRideCountVal;
    this.txtName = txtName;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; the root view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_dashboard through DataBindingUtil and casts the result to
    // this type.
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view comes back detached, and its layout_ attributes have no parent
    // to be resolved against until the caller adds it.
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, null, false, component);
  }

  public static FragmentDashboardBinding bind(@NonNull View view) {
    // Use this for a view that was already inflated from fragment_dashboard, for example by the
    // fragment itself.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_dashboard layout for the cast to hold.
    return (FragmentDashboardBinding)bind(component, view, R.layout.fragment_dashboard);
  }
}
