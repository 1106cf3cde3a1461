/*
 * Ties the activity_login layout to a LoginViewModel. The static inflate and bind factories build
 * or resolve the layout through ViewDataBinding with R.layout.activity_login. A concrete subclass
 * receives the views found in that layout through the constructor and implements setViewModel. The
 * public final fields give callers direct access to those views, and mViewModel holds the current
 * model for getViewModel.
 */
package com.tallerix.gdjx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerix.gdjx.R;
import com.tallerix.gdjx.ui.customview.GedianActionBar;
import com.tallerix.gdjx.vms.LoginViewModel;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public abstract class LoginViewBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once, in the constructor, from the views the subclass located, so
   * callers can use them as soon as inflate or bind returns.
   */
  @NonNull
  public final TextView btSubmit;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final QMUILinearLayout llInfo;

  @NonNull
  public final QMUIRelativeLayout llInput1;

  @NonNull
  public final QMUILinearLayout llInput2;

  @NonNull
  public final GedianActionBar topbar;

  @NonNull
  public final ShapeableImageView wxlogin;

  /**
   * Protected so that the subclass's setViewModel can store the model here. getViewModel reads it
   * back and returns null until a model is set.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  protected LoginViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btSubmit, ImageView ivPhone, QMUILinearLayout llInfo,
      QMUIRelativeLayout llInput1, QMUILinearLayout llInput2, GedianActionBar topbar,
      ShapeableImageView wxlogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSubmit = btSubmit;
    this.ivPhone = ivPhone;
    this.llInfo = llInfo;
    this.llInput1 = llInput1;
    this.llInput2 = llInput2;
    this.topbar = topbar;
    this.wxlogin = wxlogin;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the shared default component, so callers that need no component can skip the
    // deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginViewBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view comes back unattached and without
    // layout params from a parent.
    return ViewDataBinding.<LoginViewBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  @NonNull
  public static LoginViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the activity_login binding for this view, and the cast narrows its
    // ViewDataBinding result to this type.
    return (LoginViewBinding)bind(component, view, R.layout.activity_login);
  }
}
