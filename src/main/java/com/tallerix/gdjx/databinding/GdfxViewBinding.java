/*
 * Abstract binding for the gdfx fragment layout. It holds only the model field, with no view
 * fields, and offers static inflate and bind helpers. The short forms fill in DataBindingUtil's
 * default component, then defer to the deprecated overloads, which pass R.layout.fragment_gdfx to
 * ViewDataBinding. The subclass implements setViewModel.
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
import com.tallerix.gdjx.vms.GdfxViewModel;

/**
 * Binding for R.layout.fragment_gdfx with no bound views, only a model variable.
 */
public abstract class GdfxViewBinding extends ViewDataBinding {
  /**
   * Null until setViewModel stores a model; getViewModel returns it as is.
   */
  @Bindable
  protected GdfxViewModel mViewModel;

  /**
   * The local field count comes from the subclass, which passes 0.
   */
  protected GdfxViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented in GdfxViewBindingImpl, which only stores the model.
   */
  public abstract void setViewModel(@Nullable GdfxViewModel viewModel);

  /**
   * Returns the stored model, or null if none was set.
   */
  @Nullable
  public GdfxViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Fills in the default component for the caller.
   */
  @NonNull
  public static GdfxViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GdfxViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_gdfx; the layout id must match the source XML.
    return ViewDataBinding.<GdfxViewBinding>inflateInternal(inflater, R.layout.fragment_gdfx, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static GdfxViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GdfxViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and false: the view is returned without a parent.
    return ViewDataBinding.<GdfxViewBinding>inflateInternal(inflater, R.layout.fragment_gdfx, null, false, component);
  }

  /**
   * For a root view that is already inflated.
   */
  @NonNull
  public static GdfxViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GdfxViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_gdfx, or the cast fails.
    return (GdfxViewBinding)bind(component, view, R.layout.fragment_gdfx);
  }
}
