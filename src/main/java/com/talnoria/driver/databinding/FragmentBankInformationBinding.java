/*
 * Holds typed references to the sixteen id-bearing views of the fragment_bank_information layout:
 * a user image, name, email and mobile texts, four labelled text inputs for name, account number,
 * bank name and IFSC code, an update button and a progress bar. Static factories either inflate
 * the layout or wrap an existing view. Each ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_bank_information and supplies DataBindingUtil.getDefaultComponent() when no
 * component is given. All fields are final and set once by the protected constructor.
 */
package com.talnoria.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.staticmethod.CircleAppCompatImageView;

public abstract class FragmentBankInformationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final EditText edtAccountNumber;

  @NonNull
  public final EditText edtBankIfscCode;

  @NonNull
  public final EditText edtBankName;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final ImageView imageView3;

  /**
   * Typed as CircleAppCompatImageView from another package, so the layout must declare that exact
   * class under iv_user or the subclass's cast fails.
   */
  @NonNull
  public final CircleAppCompatImageView ivUser;

  @NonNull
  public final TextView labelAccountNum;

  @NonNull
  public final TextView labelBankName;

  @NonNull
  public final TextView labelIfscCode;

  @NonNull
  public final TextView labelName;

  /**
   * ll1 is typed ConstraintLayout, so changing that element's type in the layout requires changing
   * this field and the subclass cast together.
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
   * Parameters follow alphabetical field order, not layout order, and seven are TextView and four
   * EditText, so a caller that shuffles same-typed arguments still compiles yet binds the wrong
   * widgets.
   */
  protected FragmentBankInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnUpdate, EditText edtAccountNumber, EditText edtBankIfscCode,
      EditText edtBankName, EditText edtName, ImageView imageView3, CircleAppCompatImageView ivUser,
      TextView labelAccountNum, TextView labelBankName, TextView labelIfscCode, TextView labelName,
      ConstraintLayout ll1, ProgressBar progressBar, TextView tvUserEmail, TextView tvUserMobnum,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.edtAccountNumber = edtAccountNumber;
    this.edtBankIfscCode = edtBankIfscCode;
    this.edtBankName = edtBankName;
    this.edtName = edtName;
    this.imageView3 = imageView3;
    this.ivUser = ivUser;
    this.labelAccountNum = labelAccountNum;
    this.labelBankName = labelBankName;
    this.labelIfscCode = labelIfscCode;
    this.labelName = labelName;
    this.ll1 = ll1;
    this.progressBar = progressBar;
    this.tvUserEmail = tvUserEmail;
    this.tvUserMobnum = tvUserMobnum;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static FragmentBankInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBankInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBankInformationBinding>inflateInternal(inflater, R.layout.fragment_bank_information, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBankInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBankInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller receives a detached hierarchy and must add its root
    // itself.
    return ViewDataBinding.<FragmentBankInformationBinding>inflateInternal(inflater, R.layout.fragment_bank_information, null, false, component);
  }

  public static FragmentBankInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBankInformationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBankInformationBinding)bind(component, view, R.layout.fragment_bank_information);
  }
}
