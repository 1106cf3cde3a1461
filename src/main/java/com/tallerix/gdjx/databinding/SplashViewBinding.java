/*
 * Binding base for activity_splash. It holds the QMUIEmptyView that the implementation passes to
 * bindState, and a SplashViewModel slot. Its static factories inflate or bind
 * R.layout.activity_splash through ViewDataBinding, falling back to the default component.
 * SplashViewBindingImpl fills emptyView and drives its updates.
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
import com.tallerix.gdjx.vms.SplashViewModel;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public abstract class SplashViewBinding extends ViewDataBinding {
  @NonNull
  public final QMUIEmptyView emptyView;

  /**
   * Set by SplashViewBindingImpl.setViewModel, which then flags the binding dirty so emptyView is
   * rebound.
   */
  @Bindable
  protected SplashViewModel mViewModel;

  /**
   * SplashViewBindingImpl passes 1 for _localFieldCount, for the one LiveData it observes.
   */
  protected SplashViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIEmptyView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
  }

  public abstract void setViewModel(@Nullable SplashViewModel viewModel);

  @Nullable
  public SplashViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience overload that differs from the deprecated form only in supplying the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SplashViewBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view comes back detached.
    return ViewDataBinding.<SplashViewBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  @NonNull
  public static SplashViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base bind result for activity_splash to this type.
    return (SplashViewBinding)bind(component, view, R.layout.activity_splash);
  }
}
