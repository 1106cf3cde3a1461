/*
 * Connects layout resource ids and root view tags to the generated binding classes. getDataBinder
 * turns a resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, then checks
 * the root view's tag before it constructs the matching Impl. getLayoutId works the other way,
 * from a tag string to a resource id, through InnerLayoutIdLookup. convertBrIdToString turns BR
 * ids into variable names through InnerBrLookup. The two lookup tables and the switch must stay in
 * step: each layout needs an entry in both tables and its own case.
 */
package com.tallerix.gdjx;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallerix.gdjx.databinding.ActivityWebViewViewBindingImpl;
import com.tallerix.gdjx.databinding.GdfxViewBindingImpl;
import com.tallerix.gdjx.databinding.GdjxViewBindingImpl;
import com.tallerix.gdjx.databinding.HomeViewBindingImpl;
import com.tallerix.gdjx.databinding.ItemLoginInputPhoneDataBindingImpl;
import com.tallerix.gdjx.databinding.LoginViewBindingImpl;
import com.tallerix.gdjx.databinding.MainViewBindingImpl;
import com.tallerix.gdjx.databinding.MyViewBindingImpl;
import com.tallerix.gdjx.databinding.SplashViewBindingImpl;
import com.tallerix.gdjx.databinding.WebViewViewBindingImpl;

import java.util.HashMap;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYSPLASH = 3;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 4;

  private static final int LAYOUT_FRAGMENTGDFX = 5;

  private static final int LAYOUT_FRAGMENTGDJX = 6;

  private static final int LAYOUT_FRAGMENTHOME = 7;

  private static final int LAYOUT_FRAGMENTMY = 8;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 9;

  private static final int LAYOUT_ITEMLOGININPUTPHONE = 10;

  /**
   * Sized for the ten layouts below; the capacity only presizes the array and does not cap it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Keys are R.layout ids and values are the local constants; for example R.layout.fragment_home
    // maps to 7, which selects the LAYOUT_FRAGMENTHOME case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gdfx, LAYOUT_FRAGMENTGDFX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gdjx, LAYOUT_FRAGMENTGDJX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_login_input_phone, LAYOUT_ITEMLOGININPUTPHONE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table gives 0, so the whole block is skipped and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts; a known root with no tag fails at once instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The root tag "layout/<name>_0" written into each layout picks the binding class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // equals on the literal also copes with a tag that is not a String: the check just fails
          // and the exception below reports the value it received.
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginViewBindingImpl(component, view);
          }
          // A layout id that matches with the wrong tag is an error and does not fall through;
          // e.g. an activity_login root tagged "layout/activity_main_0" throws here.
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new SplashViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebViewViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGDFX: {
          if ("layout/fragment_gdfx_0".equals(tag)) {
            return new GdfxViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gdfx is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGDJX: {
          if ("layout/fragment_gdjx_0".equals(tag)) {
            return new GdjxViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gdjx is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMY: {
          if ("layout/fragment_my_0".equals(tag)) {
            return new MyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new WebViewViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOGININPUTPHONE: {
          if ("layout/item_login_input_phone_0".equals(tag)) {
            return new ItemLoginInputPhoneDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_login_input_phone is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown ids, because the switch has a case for each of the ten local
    // constants and each case returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a <merge> root, so a binding always starts from one view.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same as an unknown tag, so callers must treat 0 as "no layout".
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for unknown tags, and the ternary maps that to 0 instead of
    // unboxing null into a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, 1 or 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class: its table is built the first time sKeys is read, when the JVM runs its static
   * initializer.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Values are the variable names as written; e.g. BR.viewModel (2) gives "viewModel".
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * The reverse of the tags tested in getDataBinder: keys are the "layout/<name>_0" strings and
   * values are the R.layout ids, so a change to one side must be made in both.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // E.g. "layout/activity_login_0" gives R.layout.activity_login, which
      // INTERNAL_LAYOUT_ID_LOOKUP then turns into local constant 1.
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/fragment_gdfx_0", R.layout.fragment_gdfx);
      sKeys.put("layout/fragment_gdjx_0", R.layout.fragment_gdjx);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_my_0", R.layout.fragment_my);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      sKeys.put("layout/item_login_input_phone_0", R.layout.item_login_input_phone);
    }
  }
}
