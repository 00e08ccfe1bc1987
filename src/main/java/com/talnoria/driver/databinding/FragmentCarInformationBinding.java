/*
 * Holds typed references to twenty-eight id-bearing views of the fragment_car_information layout.
 * These include a user image, name, email and mobile texts, nine spinners, ten label texts, a car
 * license text input, an update button and a progress bar. Static factories inflate the layout or
 * wrap an existing view, each ending in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_car_information and supplying DataBindingUtil.getDefaultComponent() when no
 * component is given. Every field is final and assigned once by the protected constructor.
 */
package com.talnoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.staticmethod.CircleAppCompatImageView;

public abstract class FragmentCarInformationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpdate;

  /**
   * Nine Spinner fields follow, carAcSpinner through carWifiSpinner; code reading a selection must
   * use the matching field, since all share one type and the compiler cannot catch a mix-up.
   */
  @NonNull
  public final Spinner carAcSpinner;

  @NonNull
  public final Spinner carAirBagsSpinnerSpinner;

  @NonNull
  public final Spinner carBrandSpinner;

  @NonNull
  public final Spinner carCapacitySpinner;

  @NonNull
  public final Spinner carColorSpinner;

  @NonNull
  public final Spinner carModelSpinner;

  @NonNull
  public final Spinner carSeatBeltSpinner;

  @NonNull
  public final Spinner carTypeSpinner;

  @NonNull
  public final Spinner carWifiSpinner;

  /**
   * The only text input in this binding; each other car detail comes from a Spinner.
   */
  @NonNull
  public final EditText edtCarLicense;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final CircleAppCompatImageView ivUser;

  @NonNull
  public final TextView labelAc;

  @NonNull
  public final TextView labelAirbag;

  @NonNull
  public final TextView labelCarBrand;

  @NonNull
  public final TextView labelCarLicense;

  @NonNull
  public final TextView labelCarModel;

  @NonNull
  public final TextView labelCarType;

  @NonNull
  public final TextView labelColor;

  @NonNull
  public final TextView labelSeatBelt;

  @NonNull
  public final TextView labelSeatsCount;

  @NonNull
  public final TextView labelWifi;

  /**
   * ll1 is typed ConstraintLayout, so changing that element's type in the layout requires changing
   * this field's type too.
   */
  @NonNull
  public final ConstraintLayout ll1;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvUserEmail;

  @NonNull
  public final TextView tvUserMobnum;

  @NonNull
  public final TextView tvUserName;

  /**
   * Arguments must arrive in this exact order, which is alphabetical by field name; with nine
   * Spinners and thirteen TextViews sharing types, a same-typed swap still compiles yet binds the
   * wrong widget.
   */
  protected FragmentCarInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnUpdate, Spinner carAcSpinner, Spinner carAirBagsSpinnerSpinner,
      Spinner carBrandSpinner, Spinner carCapacitySpinner, Spinner carColorSpinner,
      Spinner carModelSpinner, Spinner carSeatBeltSpinner, Spinner carTypeSpinner,
      Spinner carWifiSpinner, EditText edtCarLicense, ImageView imageView3,
      CircleAppCompatImageView ivUser, TextView labelAc, TextView labelAirbag, TextView labelCarBrand,
      TextView labelCarLicense, TextView labelCarModel, TextView labelCarType, TextView labelColor,
      TextView labelSeatBelt, TextView labelSeatsCount, TextView labelWifi, ConstraintLayout ll1,
      ProgressBar progressBar, TextView tvUserEmail, TextView tvUserMobnum, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.carAcSpinner = carAcSpinner;
    this.carAirBagsSpinnerSpinner = carAirBagsSpinnerSpinner;
    this.carBrandSpinner = carBrandSpinner;
    this.carCapacitySpinner = carCapacitySpinner;
    this.carColorSpinner = carColorSpinner;
    this.carModelSpinner = carModelSpinner;
    this.carSeatBeltSpinner = carSeatBeltSpinner;
    this.carTypeSpinner = carTypeSpinner;
    this.carWifiSpinner = carWifiSpinner;
    this.edtCarLicense = edtCarLicense;
    this.imageView3 = imageView3;
    this.ivUser = ivUser;
    this.labelAc = labelAc;
    this.labelAirbag = labelAirbag;
    this.labelCarBrand = labelCarBrand;
    this.labelCarLicense = labelCarLicense;
    this.labelCarModel = labelCarModel;
    this.labelCarType = labelCarType;
    this.labelColor = labelColor;
    this.labelSeatBelt = labelSeatBelt;
    this.labelSeatsCount = labelSeatsCount;
    this.labelWifi = labelWifi;
    this.ll1 = ll1;
    this.progressBar = progressBar;
    this.tvUserEmail = tvUserEmail;
    this.tvUserMobnum = tvUserMobnum;
    this.tvUserName = tvUserName;
  }

  /**
   * Convenience overload, the same as the four-argument form with DataBindingUtil's default
   * component.
   */
  @NonNull
  public static FragmentCarInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCarInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new hierarchy is added to root; when false, root, if given,
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentCarInformationBinding>inflateInternal(inflater, R.layout.fragment_car_information, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCarInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCarInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the returned root is detached and the caller must add it to a
    // container.
    return ViewDataBinding.<FragmentCarInformationBinding>inflateInternal(inflater, R.layout.fragment_car_information, null, false, component);
  }

  public static FragmentCarInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCarInformationBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id; the cast narrows the result to this
    // class.
    return (FragmentCarInformationBinding)bind(component, view, R.layout.fragment_car_information);
  }
}
