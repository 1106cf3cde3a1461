/*
 * Binding base for the activity_main layout. It exposes the pager and tab strip views and a
 * MainViewModel slot. Its factories inflate or bind activity_main through ViewDataBinding, using
 * the default component unless one is given. MainViewBindingImpl supplies the views and the
 * rebinding logic.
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
import com.tallerix.gdjx.ui.customview.NoScrollViewPager;
import com.tallerix.gdjx.vms.MainViewModel;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public abstract class MainViewBinding extends ViewDataBinding {
  @NonNull
  public final NoScrollViewPager pager;

  @NonNull
  public final QMUITabSegment tabs;

  /**
   * Written by MainViewBindingImpl.setViewModel, which also marks the binding dirty so the tabs
   * are rebuilt from the new model.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register;
   * MainViewBindingImpl passes 1 for its single LiveData.
   */
  protected MainViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoScrollViewPager pager, QMUITabSegment tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.tabs = tabs;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainViewBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static MainViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the result to a view hierarchy.
    return ViewDataBinding.<MainViewBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static MainViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves an existing activity_main view to its binding, and the cast turns the base
    // ViewDataBinding result into this type.
    return (MainViewBinding)bind(component, view, R.layout.activity_main);
  }
}
