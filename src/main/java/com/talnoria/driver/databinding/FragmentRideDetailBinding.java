/*
 * Declares typed references to the views of the ride detail layout, together with the static
 * factories that create the binding. The inflate overloads inflate R.layout.fragment_ride_detail
 * through ViewDataBinding.inflateInternal, and the bind overloads attach to a view already
 * inflated from that layout. FragmentRideDetailBindingImpl looks the views up and hands them to
 * the protected constructor, which only stores them. No field is a nested binding, so nothing is
 * registered with setContainedBinding.
 */
package com.talnoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.staticmethod.CircleAppCompatImageView;

public abstract class FragmentRideDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnYes;

  @NonNull
  public final RelativeLayout dropImgLayout1;

  @NonNull
  public final TextView idPayBy;

  /**
   * Typed as the app's CircleAppCompatImageView, so the layout's view with this id must be that
   * class for the subclass cast to succeed.
   */
  @NonNull
  public final CircleAppCompatImageView ivUserPic;

  @NonNull
  public final TextView lblRideFare;

  @NonNull
  public final TextView llCount1;

  @NonNull
  public final LinearLayout llLabelBillDetails;

  @NonNull
  public final LinearLayout llLabelBillSummary;

  @NonNull
  public final RelativeLayout llMain;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final ImageView pickDropImg12;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout secondAddress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEditFair;

  @NonNull
  public final TextView tvEndAddress;

  @NonNull
  public final TextView tvEndAddress2;

  @NonNull
  public final TextView tvOrderidVal;

  @NonNull
  public final TextView tvPaybyVal;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final TextView tvRateIt;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvReceived;

  @NonNull
  public final TextView tvRideFareVal;

  @NonNull
  public final TextView tvRideStatus;

  @NonNull
  public final TextView tvStartingAddress;

  @NonNull
  public final TextView tvSupport;

  @NonNull
  public final TextView tvTotlaBillVal;

  @NonNull
  public final TextView tvUserName;

  /**
   * Parameters follow the alphabetical order of the field names, not the order of views in the
   * layout. Example: btn_yes sits in lookup slot 26 but is passed first, and llMain, the root in
   * slot 0, is passed ninth.
   */
  protected FragmentRideDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnYes, RelativeLayout dropImgLayout1, TextView idPayBy,
      CircleAppCompatImageView ivUserPic, TextView lblRideFare, TextView llCount1,
      LinearLayout llLabelBillDetails, LinearLayout llLabelBillSummary,
      RelativeLayout llMain, ImageView mapImage, ImageView pickDropImg12, ProgressBar progressBar,
      ScrollView scrollView, LinearLayout secondAddress, TextView tvDate, TextView tvEditFair,
      TextView tvEndAddress, TextView tvEndAddress2, TextView tvOrderidVal, TextView tvPaybyVal,
      TextView tvPaymentStatus, TextView tvRateIt, TextView tvRating, TextView tvReceived,
      TextView tvRideFareVal, TextView tvRideStatus, TextView tvStartingAddress,
      TextView tvSupport, TextView tvTotlaBillVal, TextView tvUserName) {
    // _localFieldCount is the number of observables the subclass watches.
    // FragmentRideDetailBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnYes = btnYes;
    this.dropImgLayout1 = dropImgLayout1;
    this.idPayBy = idPayBy;
    this.ivUserPic = ivUserPic;
    this.lblRideFare = lblRideFare;
    this.llCount1 = llCount1;
    this.llLabelBillDetails = llLabelBillDetails;
    this.llLabelBillSummary = llLabelBillSummary;
    this.llMain = llMain;
    this.mapImage = mapImage;
    this.pickDropImg12 = pickDropImg12;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.secondAddress = secondAddress;
    this.tvDate = tvDate;
    this.tvEditFair = tvEditFair;
    this.tvEndAddress = tvEndAddress;
    this.tvEndAddress2 = tvEndAddress2;
    this.tvOrderidVal = tvOrderidVal;
    this.tvPaybyVal = tvPaybyVal;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvRateIt = tvRateIt;
    this.tvRating = tvRating;
    this.tvReceived = tvReceived;
    this.tvRideFareVal = tvRideFareVal;
    this.tvRideStatus = tvRideStatus;
    this.tvStartingAddress = tvStartingAddress;
    this.tvSupport = tvSupport;
    this.tvTotlaBillVal = tvTotlaBillVal;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static FragmentRideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component from DataBindingUtil, then delegates to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. In either case the binding
    // for the layout's root view is returned.
    return ViewDataBinding.<FragmentRideDetailBinding>inflateInternal(inflater, R.layout.fragment_ride_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRideDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached and without layout params from a
    // parent.
    return ViewDataBinding.<FragmentRideDetailBinding>inflateInternal(inflater, R.layout.fragment_ride_detail, null, false, component);
  }

  /**
   * Wraps a view inflated elsewhere from fragment_ride_detail, using the default component like
   * the inflate overloads.
   */
  public static FragmentRideDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRideDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a plain ViewDataBinding, so the result is cast to this type.
    return (FragmentRideDetailBinding)bind(component, view, R.layout.fragment_ride_detail);
  }
}
