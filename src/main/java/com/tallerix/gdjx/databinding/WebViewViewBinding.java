/*
 * Binding base for fragment_webview. It exposes the GedianActionBar top bar and the X5JsWebView
 * web view, together with a WebViewViewModel slot. Its inflate and bind factories pass
 * R.layout.fragment_webview to ViewDataBinding, using the default component unless one is
 * supplied. A subclass passes the located views into the constructor and implements setViewModel.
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
import com.tallerix.gdjx.ui.customview.GedianActionBar;
import com.tallerix.gdjx.ui.customview.webview.X5JsWebView;
import com.tallerix.gdjx.vms.WebViewViewModel;

public abstract class WebViewViewBinding extends ViewDataBinding {
  /**
   * Both view fields are final and set only in the constructor, so they stay fixed for the
   * lifetime of the binding.
   */
  @NonNull
  public final GedianActionBar topbar;

  @NonNull
  public final X5JsWebView webview;

  /**
   * Protected so the implementing subclass can store the model here; getViewModel returns it, or
   * null until it is set.
   */
  @Bindable
  protected WebViewViewModel mViewModel;

  protected WebViewViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GedianActionBar topbar, X5JsWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topbar = topbar;
    this.webview = webview;
  }

  public abstract void setViewModel(@Nullable WebViewViewModel viewModel);

  @Nullable
  public WebViewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WebViewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebViewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<WebViewViewBinding>inflateInternal(inflater, R.layout.fragment_webview, root, attachToRoot, component);
  }

  @NonNull
  public static WebViewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebViewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root view is returned detached.
    return ViewDataBinding.<WebViewViewBinding>inflateInternal(inflater, R.layout.fragment_webview, null, false, component);
  }

  @NonNull
  public static WebViewViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebViewViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base bind result for fragment_webview to this type.
    return (WebViewViewBinding)bind(component, view, R.layout.fragment_webview);
  }
}
