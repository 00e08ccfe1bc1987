/*
 * Declares the typed view references of the email login layout and the static factories that
 * produce them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_login_via_email. bind passes that same id to the static ViewDataBinding bind.
 * In both cases the concrete object comes from the app's mapper, which picks
 * ActivityLoginViaEmailBindingImpl from the layout name. The fields are final and set once, by the
 * subclass constructor, from views it has already located.
 */
package com.talnoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;

/**
 * Exposes the form of R.layout.activity_login_via_email. The root, sl_layout, is not a field:
 * LoginEmailActivity looks it up by id.
 */
public abstract class ActivityLoginViaEmailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final LinearLayout llSignUp;

  @NonNull
  public final TextView tvForgotPassword;

  /**
   * _localFieldCount is how many observable slots the base class tracks. The subclass passes 0
   * because nothing in this layout is observed.
   */
  protected ActivityLoginViaEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, EditText edtEmail, EditText edtPassword, LinearLayout llSignUp, TextView tvForgotPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.llSignUp = llSignUp;
    this.tvForgotPassword = tvForgotPassword;
  }

  @NonNull
  public static ActivityLoginViaEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginViaEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated top view, and attachToRoot decides whether that
    // view is also added to root.
    return ViewDataBinding.<ActivityLoginViaEmailBinding>inflateInternal(inflater, R.layout.activity_login_via_email, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginViaEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginViaEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the top view's parent-dependent layout attributes have nothing to
    // apply to until it is added to a container.
    return ViewDataBinding.<ActivityLoginViaEmailBinding>inflateInternal(inflater, R.layout.activity_login_via_email, null, false, component);
  }

  public static ActivityLoginViaEmailBinding bind(@NonNull View view) {
    // view must be an unbound root of this layout. The mapper insists on its "layout/..._0" tag,
    // and the subclass constructor clears that tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginViaEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning a subclass of this type for this layout id. A null
    // result from the mapper comes back as null.
    return (ActivityLoginViaEmailBinding)bind(component, view, R.layout.activity_login_via_email);
  }
}
