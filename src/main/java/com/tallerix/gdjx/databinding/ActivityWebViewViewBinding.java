/*
 * Abstract binding for the webview activity layout. It exposes the frame view and the model, and
 * gives callers static inflate and bind entry points. The short overloads pass DataBindingUtil's
 * default component to the deprecated ones, and those call ViewDataBinding's inflateInternal or
 * bind with R.layout.activity_webview. Storing the model is left to the subclass.
 */
package com.tallerix.gdjx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallerix.gdjx.R;
import com.tallerix.gdjx.vms.ActivityWebViewViewModel;

/**
 * Binding for R.layout.activity_webview, whose frame holds the page fragment.
 */
public abstract class ActivityWebViewViewBinding extends ViewDataBinding {
  /**
   * Final and set once by the constructor from the mapped views.
   */
  @NonNull
  public final FrameLayout framelayout;

  /**
   * Written by setViewModel in the subclass and read by getViewModel; it is null until a model is
   * set.
   */
  @Bindable
  protected ActivityWebViewViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 0.
   */
  protected ActivityWebViewViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout framelayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.framelayout = framelayout;
  }

  /**
   * Implemented in ActivityWebViewViewBindingImpl, which only stores the model.
   */
  public abstract void setViewModel(@Nullable ActivityWebViewViewModel viewModel);

  /**
   * Returns the last stored model, or null before any set.
   */
  @Nullable
  public ActivityWebViewViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component, so callers need none of their own.
   */
  @NonNull
  public static ActivityWebViewViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebViewViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_webview; the layout id must match the source XML.
    return ViewDataBinding.<ActivityWebViewViewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, component);
  }

  /**
   * No parent and no attach: the view comes back detached.
   */
  @NonNull
  public static ActivityWebViewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebViewViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root, the inflater applies no parent layout params.
    return ViewDataBinding.<ActivityWebViewViewBinding>inflateInternal(inflater, R.layout.activity_webview, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  @NonNull
  public static ActivityWebViewViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebViewViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_webview, or the cast fails.
    return (ActivityWebViewViewBinding)bind(component, view, R.layout.activity_webview);
  }
}
