/*
 * Holds typed references to five views of the settings layout: three LinearLayouts, a ProgressBar
 * and the app's SwitchButton. It also offers the static inflate and bind factories for
 * R.layout.fragment_settings. The inflate overloads go through ViewDataBinding.inflateInternal,
 * and the bind overloads wrap a view that is already inflated. Because the class is abstract, each
 * instance comes from a concrete subclass that performs the view lookup and calls the protected
 * constructor, which only stores what it is given.
 */
package com.talnoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.staticmethod.SwitchButton;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llFaqs;

  @NonNull
  public final LinearLayout llPrivacyPolicies;

  @NonNull
  public final LinearLayout llTermsConditions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchButton switchNotification;

  /**
   * Parameters run in field-name order, so llFaqs, llPrivacyPolicies and llTermsConditions must be
   * passed in that sequence. All three share a type, so a mix-up still compiles but binds the
   * wrong view.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llFaqs, LinearLayout llPrivacyPolicies, LinearLayout llTermsConditions,
      ProgressBar progressBar, SwitchButton switchNotification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFaqs = llFaqs;
    this.llPrivacyPolicies = llPrivacyPolicies;
    this.llTermsConditions = llTermsConditions;
    this.progressBar = progressBar;
    this.switchNotification = switchNotification;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's plain ViewDataBinding result to this layout's binding type.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
