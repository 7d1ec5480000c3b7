/*
 * Data-binding base for the activity_business layout. The static inflate and bind factories build
 * an instance through DataBindingUtil with R.layout.activity_business, and callers then pass in a
 * Business through setBusiness. The setBusiness method is abstract, and
 * ActivityBusinessBindingImpl implements it. getBusiness returns whatever was stored last.
 */
package com.belsanex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belsanex.android.R;
import com.belsanex.android.data.model.Business;

/**
 * Shows the business contact record: phone (with its label), QQ, email and extra text.
 */
public abstract class ActivityBusinessBinding extends ViewDataBinding {
  /**
   * The last Business given to setBusiness, or null before one is set or after null is passed. It
   * is kept here so that getBusiness can read it back.
   */
  @Bindable
  protected Business mBusiness;

  protected ActivityBusinessBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setBusiness(@Nullable Business business);

  @Nullable
  public Business getBusiness() {
    return mBusiness;
  }

  @NonNull
  public static ActivityBusinessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so it behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBusinessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // root and attachToRoot are passed through unchanged, so whether the view is attached follows
    // LayoutInflater's rules for those two arguments.
    return DataBindingUtil.<ActivityBusinessBinding>inflate(inflater, R.layout.activity_business, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The parent is null and attach is false, so the returned root view is detached; the caller
    // must add it to a window or parent.
    return DataBindingUtil.<ActivityBusinessBinding>inflate(inflater, R.layout.activity_business, null, false, bindingComponent);
  }

  public static ActivityBusinessBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated activity_business layout.
   */
  public static ActivityBusinessBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The cast succeeds only if the view was inflated from activity_business, because
    // ViewDataBinding.bind picks the binding class from the layout id.
    return (ActivityBusinessBinding)bind(bindingComponent, view, R.layout.activity_business);
  }
}
