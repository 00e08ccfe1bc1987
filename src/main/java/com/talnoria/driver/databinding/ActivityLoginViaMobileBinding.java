/*
 * Declares the views of the mobile-number login layout as public final fields for the activity
 * that owns the screen. The fields include the heading textView and a progressBar. The static
 * inflate and bind methods all carry R.layout.activity_login_via_mobile. They reach the concrete
 * ActivityLoginViaMobileBindingImpl through the app's mapper, which derives the class name from
 * that layout name. The overloads without a component argument fetch DataBindingUtil's default
 * component and delegate to the deprecated ones.
 */
package com.talnoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;

/**
 * Exposes the form of R.layout.activity_login_via_mobile. textView, the heading, anchors the
 * snackbars.
 */
public abstract class ActivityLoginViaMobileBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText edtNumber;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final LinearLayout llSignUp;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvForgotPassword;

  /**
   * The subclass fills every view argument from a mapped slot before anything else can read these
   * fields, and it passes 0 for _localFieldCount.
   */
  protected ActivityLoginViaMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, EditText edtNumber, EditText edtPassword, LinearLayout llSignUp, ProgressBar progressBar, TextView textView, TextView tvForgotPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.edtNumber = edtNumber;
    this.edtPassword = edtPassword;
    this.llSignUp = llSignUp;
    this.progressBar = progressBar;
    this.textView = textView;
    this.tvForgotPassword = tvForgotPassword;
  }

  @NonNull
  public static ActivityLoginViaMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, and it is passed on as is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginViaMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when given, supplies the parent used for layout params. The top view is added to it
    // only if attachToRoot is true.
    return ViewDataBinding.<ActivityLoginViaMobileBinding>inflateInternal(inflater, R.layout.activity_login_via_mobile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginViaMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginViaMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<ActivityLoginViaMobileBinding>inflateInternal(inflater, R.layout.activity_login_via_mobile, null, false, component);
  }

  public static ActivityLoginViaMobileBinding bind(@NonNull View view) {
    // Works only on a root from this layout that has not been bound yet. The mapper needs the
    // "layout/activity_login_via_mobile_0" tag, and binding clears it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginViaMobileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast trusts the mapper to return this layout's subclass for the given id. A null from
    // the mapper is returned unchanged.
    return (ActivityLoginViaMobileBinding)bind(component, view, R.layout.activity_login_via_mobile);
  }
}
