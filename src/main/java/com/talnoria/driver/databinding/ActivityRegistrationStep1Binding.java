/*
 * Declares the registration form's first page as public final fields: a checkbox and six text
 * inputs. The fields are set once by the subclass constructor from views it has already mapped.
 * Each static inflate or bind method uses R.layout.activity_registration_step1. Through
 * DataBindingUtil, the app's mapper resolves that layout to ActivityRegistrationStep1BindingImpl
 * by name. The short overloads look up DataBindingUtil's default component and forward to the
 * deprecated ones that take it explicitly.
 */
package com.talnoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;

/**
 * Exposes the fields of R.layout.activity_registration_step1. The bar, the verify label and the
 * sign-up button are looked up by id in RegistrationStep1Activity.
 */
public abstract class ActivityRegistrationStep1Binding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText edtCountryCode;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtLicsense;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtPhoneNum;

  /**
   * The arguments arrive in field-name order, and the subclass maps each one from its own slot
   * number. _localFieldCount is 0 here.
   */
  protected ActivityRegistrationStep1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, EditText edtCountryCode, EditText edtEmail, EditText edtLicsense, EditText edtName, EditText edtPassword, EditText edtPhoneNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.edtCountryCode = edtCountryCode;
    this.edtEmail = edtEmail;
    this.edtLicsense = edtLicsense;
    this.edtName = edtName;
    this.edtPassword = edtPassword;
    this.edtPhoneNum = edtPhoneNum;
  }

  @NonNull
  public static ActivityRegistrationStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component may be null, and it is forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegistrationStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated top view. attachToRoot controls whether that
    // view is also added to root.
    return ViewDataBinding.<ActivityRegistrationStep1Binding>inflateInternal(inflater, R.layout.activity_registration_step1, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegistrationStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegistrationStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a detached tree with no parent view, so the caller is responsible for placing the
    // returned root.
    return ViewDataBinding.<ActivityRegistrationStep1Binding>inflateInternal(inflater, R.layout.activity_registration_step1, null, false, component);
  }

  public static ActivityRegistrationStep1Binding bind(@NonNull View view) {
    // Accepts only a root of this layout that still carries its
    // "layout/activity_registration_step1_0" tag. A root that has already been bound has had the
    // tag cleared.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegistrationStep1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the mapper's result is this layout's subclass. A null result is passed
    // straight back.
    return (ActivityRegistrationStep1Binding)bind(component, view, R.layout.activity_registration_step1);
  }
}
