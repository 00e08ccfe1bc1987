/*
 * Declares the second registration page: car spinners, a company spinner, car-licence and bank
 * inputs, a completion button, and the nested binding of the included toolbar layout. The
 * constructor stores every reference and then links the nested binding to this one. The static
 * inflate and bind methods all pass R.layout.activity_registration_step2. Through DataBindingUtil,
 * the app's mapper creates ActivityRegistrationStep2BindingImpl from that layout name. The
 * overloads without a component take DataBindingUtil's default one.
 */
package com.talnoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;

/**
 * Exposes the car, company and bank fields of R.layout.activity_registration_step2, and the bar it
 * includes as include_layout. progress_circular is looked up by id.
 */
public abstract class ActivityRegistrationStep2Binding extends ViewDataBinding {
  @NonNull
  public final Button btnCompleteSignUp;

  @NonNull
  public final Spinner carBrandSpinner;

  @NonNull
  public final Spinner carModelSpinner;

  @NonNull
  public final Spinner carTypeSpinner;

  @NonNull
  public final Spinner companyName;

  @NonNull
  public final EditText edtAccountName;

  @NonNull
  public final EditText edtAccountNumber;

  @NonNull
  public final EditText edtBankIfscCode;

  @NonNull
  public final EditText edtBankName;

  @NonNull
  public final EditText edtCarLicenceNo;

  /**
   * This is a binding rather than a view. The subclass builds it from the included layout_toolbar
   * during mapping and keeps it at slot 1.
   */
  @NonNull
  public final LayoutToolbarBinding includeLayout;

  /**
   * The subclass passes 1 for _localFieldCount, which reserves one observed slot for the included
   * binding.
   */
  protected ActivityRegistrationStep2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCompleteSignUp, Spinner carBrandSpinner, Spinner carModelSpinner, Spinner carTypeSpinner, Spinner companyName, EditText edtAccountName, EditText edtAccountNumber, EditText edtBankIfscCode, EditText edtBankName, EditText edtCarLicenceNo, LayoutToolbarBinding includeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCompleteSignUp = btnCompleteSignUp;
    this.carBrandSpinner = carBrandSpinner;
    this.carModelSpinner = carModelSpinner;
    this.carTypeSpinner = carTypeSpinner;
    this.companyName = companyName;
    this.edtAccountName = edtAccountName;
    this.edtAccountNumber = edtAccountNumber;
    this.edtBankIfscCode = edtBankIfscCode;
    this.edtBankName = edtBankName;
    this.edtCarLicenceNo = edtCarLicenceNo;
    this.includeLayout = includeLayout;
    // Marks this binding as the container of the included one. A rebind requested by the toolbar
    // binding is then forwarded to this binding instead of running on its own.
    setContainedBinding(this.includeLayout);
  }

  @NonNull
  public static ActivityRegistrationStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, and it is forwarded as is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegistrationStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives the inflated top view its parent for layout params, and attachToRoot decides
    // whether the view is also added to it.
    return ViewDataBinding.<ActivityRegistrationStep2Binding>inflateInternal(inflater, R.layout.activity_registration_step2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegistrationStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegistrationStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is unattached until the caller adds it to a
    // container.
    return ViewDataBinding.<ActivityRegistrationStep2Binding>inflateInternal(inflater, R.layout.activity_registration_step2, null, false, component);
  }

  public static ActivityRegistrationStep2Binding bind(@NonNull View view) {
    // Only an unbound root of this layout works here, because the mapper requires its layout tag
    // and binding clears it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegistrationStep2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning this layout's subclass for the id. A null from the
    // mapper is returned as null.
    return (ActivityRegistrationStep2Binding)bind(component, view, R.layout.activity_registration_step2);
  }
}
