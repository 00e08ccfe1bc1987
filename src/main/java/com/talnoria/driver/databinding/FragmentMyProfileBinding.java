/*
 * Declares the five typed profile view fields and the static factories for
 * R.layout.fragment_my_profile. Every inflate overload reaches ViewDataBinding.inflateInternal and
 * each bind overload reaches ViewDataBinding.bind. The forms without a component substitute
 * DataBindingUtil.getDefaultComponent(). The protected constructor is the only place the fields
 * are set, so a subclass must pass the views in its parameter order.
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
 * Holds the profile header views of R.layout.fragment_my_profile. The menu rows are looked up by
 * id, not bound.
 */
public abstract class FragmentMyProfileBinding extends ViewDataBinding {
  @NonNull
  public final CircleAppCompatImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvUserEmail;

  @NonNull
  public final TextView tvUserMobnum;

  @NonNull
  public final TextView tvUserName;

  /**
   * The views come in alphabetical field order, imageView first and tvUserName last.
   */
  protected FragmentMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleAppCompatImageView imageView, ProgressBar progressBar, TextView tvUserEmail,
      TextView tvUserMobnum, TextView tvUserName) {
    // _localFieldCount is the number of observed fields; FragmentMyProfileBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.tvUserEmail = tvUserEmail;
    this.tvUserMobnum = tvUserMobnum;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the root view is added to root; the binding is returned either
    // way.
    return ViewDataBinding.<FragmentMyProfileBinding>inflateInternal(inflater, R.layout.fragment_my_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, for callers that add the view to a container themselves.
    return ViewDataBinding.<FragmentMyProfileBinding>inflateInternal(inflater, R.layout.fragment_my_profile, null, false, component);
  }

  public static FragmentMyProfileBinding bind(@NonNull View view) {
    // Reads the views of a layout that was inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_my_profile.
    return (FragmentMyProfileBinding)bind(component, view, R.layout.fragment_my_profile);
  }
}
