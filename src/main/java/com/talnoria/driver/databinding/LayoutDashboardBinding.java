/*
 * Declares the typed fields for every id'd view of the ride card layout and the static factories
 * that inflate or bind it. The inflate and bind overloads all pass R.layout.layout_dashboard to
 * ViewDataBinding, using DataBindingUtil.getDefaultComponent() when no component is given.
 * FragmentDashboardBinding holds one of these as rideDetails, and the fields are plain final
 * references with no observable state.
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
 * Holds the id'd views of R.layout.layout_dashboard, the ride card that fragment_dashboard and
 * fragment_pickup include as ride_details. The fields are assigned once in the constructor.
 */
public abstract class LayoutDashboardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnDropOff;

  @NonNull
  public final Button btnIamHere;

  @NonNull
  public final Button btnPickup;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final TextView labelDrop;

  @NonNull
  public final TextView labelDrop2;

  @NonNull
  public final TextView labelPickp;

  @NonNull
  public final LinearLayout layoutAcceptReject;

  /**
   * Typed as a plain View, so only View methods such as setVisibility apply without a cast.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llPaymentMode;

  @NonNull
  public final LinearLayout pickLayout;

  @NonNull
  public final LinearLayout secondAddress;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBookId;

  @NonNull
  public final TextView tvDistanceKm;

  @NonNull
  public final TextView tvDropLocationVal;

  @NonNull
  public final TextView tvDropLocationVal2;

  @NonNull
  public final TextView tvPassengerName;

  @NonNull
  public final TextView tvPaymentBy;

  @NonNull
  public final TextView tvPickupLocationVal;

  @NonNull
  public final TextView tvRating;

  /**
   * The views come in alphabetical field order, from btnAccept to tvRating. Five Buttons and
   * eleven TextViews sit next to each other, so a positional slip would still compile.
   */
  protected LayoutDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAccept, Button btnDropOff, Button btnIamHere, Button btnPickup, Button btnReject,
      TextView labelDrop, TextView labelDrop2, TextView labelPickp, LinearLayout layoutAcceptReject,
      View line2, LinearLayout llPaymentMode, LinearLayout pickLayout, LinearLayout secondAddress,
      TextView tvAmount, TextView tvBookId, TextView tvDistanceKm, TextView tvDropLocationVal,
      TextView tvDropLocationVal2, TextView tvPassengerName, TextView tvPaymentBy,
      TextView tvPickupLocationVal, TextView tvRating) {
    // LayoutDashboardBindingImpl passes 0 here, as the card has no observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnDropOff = btnDropOff;
    this.btnIamHere = btnIamHere;
    this.btnPickup = btnPickup;
    this.btnReject = btnReject;
    this.labelDrop = labelDrop;
    this.labelDrop2 = labelDrop2;
    this.labelPickp = labelPickp;
    this.layoutAcceptReject = layoutAcceptReject;
    this.line2 = line2;
    this.llPaymentMode = llPaymentMode;
    this.pickLayout = pickLayout;
    this.secondAddress = secondAddress;
    this.tvAmount = tvAmount;
    this.tvBookId = tvBookId;
    this.tvDistanceKm = tvDistanceKm;
    this.tvDropLocationVal = tvDropLocationVal;
    this.tvDropLocationVal2 = tvDropLocationVal2;
    this.tvPassengerName = tvPassengerName;
    this.tvPaymentBy = tvPaymentBy;
    this.tvPickupLocationVal = tvPickupLocationVal;
    this.tvRating = tvRating;
  }

  @NonNull
  public static LayoutDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; the card is added to it only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_dashboard through DataBindingUtil and casts the result to this type.
    return ViewDataBinding.<LayoutDashboardBinding>inflateInternal(inflater, R.layout.layout_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached card for the caller to add to a container.
    return ViewDataBinding.<LayoutDashboardBinding>inflateInternal(inflater, R.layout.layout_dashboard, null, false, component);
  }

  public static LayoutDashboardBinding bind(@NonNull View view) {
    // For a card view already inflated from layout_dashboard.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_dashboard.
    return (LayoutDashboardBinding)bind(component, view, R.layout.layout_dashboard);
  }
}
