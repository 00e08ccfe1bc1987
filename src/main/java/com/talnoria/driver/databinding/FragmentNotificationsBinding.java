/*
 * Declares four typed view fields of the notifications screen and the static factories that
 * produce the binding. The inflate overloads go through ViewDataBinding.inflateInternal and the
 * bind overloads through ViewDataBinding.bind, always with R.layout.fragment_notifications. The
 * forms without a component pass DataBindingUtil.getDefaultComponent(). The fields are final and
 * set only by the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talnoria.driver.R;

/**
 * Exposes four views of R.layout.fragment_notifications. The subclass supplies them in the
 * constructor order.
 */
public abstract class FragmentNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from the view with id recyclerView_.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the refresh container, set once in the constructor like the other fields.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNoData;

  protected FragmentNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
      TextView tvNoData) {
    // The subclass chooses the observed-field count; this class adds no observed fields of its
    // own.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot decides whether the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_notifications and casts the result to this binding type.
    return ViewDataBinding.<FragmentNotificationsBinding>inflateInternal(inflater, R.layout.fragment_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller places the returned root view.
    return ViewDataBinding.<FragmentNotificationsBinding>inflateInternal(inflater, R.layout.fragment_notifications, null, false, component);
  }

  public static FragmentNotificationsBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_notifications.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from fragment_notifications.
    return (FragmentNotificationsBinding)bind(component, view, R.layout.fragment_notifications);
  }
}
