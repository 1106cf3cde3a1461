/*
 * Base binding for the item_login_input_phone row: it holds the bound UserBean in mData and offers
 * the static ways to obtain a binding, either by inflating the layout fresh or by attaching to a
 * view that is already inflated. Each inflate or bind overload without a component passes
 * DataBindingUtil's default component to its deprecated twin, and that twin does the work through
 * ViewDataBinding. setData is left to the subclass, which stores the bean and schedules a rebind.
 * getData only reads the field.
 */
package com.tallerix.gdjx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallerix.gdjx.R;
import com.tallerix.gdjx.dbdao.UserBean;

/**
 * Binding for R.layout.item_login_input_phone, one row of the cached phone numbers under the login
 * phone field; the Impl subclass shows the data's phone number.
 */
public abstract class ItemLoginInputPhoneDataBinding extends ViewDataBinding {
  @Bindable
  protected UserBean mData;

  protected ItemLoginInputPhoneDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the bean and request a rebind. Null is allowed, and in the Impl it
   * leaves the row's text null.
   */
  public abstract void setData(@Nullable UserBean data);

  @Nullable
  public UserBean getData() {
    return mData;
  }

  @NonNull
  public static ItemLoginInputPhoneDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLoginInputPhoneDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view is not added to root, but root still supplies its
    // layout params.
    return ViewDataBinding.<ItemLoginInputPhoneDataBinding>inflateInternal(inflater, R.layout.item_login_input_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLoginInputPhoneDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLoginInputPhoneDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view gets no layout params from a container and is returned
    // detached.
    return ViewDataBinding.<ItemLoginInputPhoneDataBinding>inflateInternal(inflater, R.layout.item_login_input_phone, null, false, component);
  }

  @NonNull
  public static ItemLoginInputPhoneDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLoginInputPhoneDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_login_input_phone, because the layout id tells
    // the lookup which binding class to build.
    return (ItemLoginInputPhoneDataBinding)bind(component, view, R.layout.item_login_input_phone);
  }
}
