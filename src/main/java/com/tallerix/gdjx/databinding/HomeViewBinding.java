/*
 * Abstract binding for the home fragment layout, which holds a model variable only. Each inflate
 * and bind helper ends in ViewDataBinding with R.layout.fragment_home; the variants without a
 * component use DataBindingUtil's default one. The subclass supplies setViewModel.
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
import com.tallerix.gdjx.vms.HomeViewModel;

/**
 * Binding for R.layout.fragment_home with no bound views, only a model variable.
 */
public abstract class HomeViewBinding extends ViewDataBinding {
  /**
   * Holds the model set by the subclass; null before that.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * The Impl passes 0 for the count of observed fields.
   */
  protected HomeViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented in HomeViewBindingImpl, which only stores the model.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  /**
   * Returns the held model or null.
   */
  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Adds the default component for callers.
   */
  @NonNull
  public static HomeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_home; the layout id must match the source XML.
    return ViewDataBinding.<HomeViewBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  /**
   * No parent and no attach.
   */
  @NonNull
  public static HomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returned without a parent, so no parent layout params apply.
    return ViewDataBinding.<HomeViewBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * Wraps an already inflated root.
   */
  @NonNull
  public static HomeViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_home, or the cast fails.
    return (HomeViewBinding)bind(component, view, R.layout.fragment_home);
  }
}
