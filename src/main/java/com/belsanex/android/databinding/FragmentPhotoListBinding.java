/*
 * Declares the binding for the photo list layout. It exposes a TextView named empty, a
 * RecyclerView and a TwinklingRefreshLayout as final fields, and holds an IPhotoViewModel whose
 * setter a subclass must supply. The static inflate and bind overloads all resolve
 * R.layout.fragment_photo_list, using DataBindingUtil.getDefaultComponent() when no component is
 * passed.
 */
package com.belsanex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belsanex.android.R;
import com.belsanex.android.bottomnav.photo.IPhotoViewModel;

public abstract class FragmentPhotoListBinding extends ViewDataBinding {
  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  /**
   * Stays null until a subclass assigns it; getPhotoViewModel returns it as it is.
   */
  @Bindable
  protected IPhotoViewModel mPhotoViewModel;

  protected FragmentPhotoListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView empty, RecyclerView list,
      TwinklingRefreshLayout refreshLayout) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setPhotoViewModel(@Nullable IPhotoViewModel photoViewModel);

  @Nullable
  public IPhotoViewModel getPhotoViewModel() {
    return mPhotoViewModel;
  }

  @NonNull
  public static FragmentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentPhotoListBinding>inflate(inflater, R.layout.fragment_photo_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, attachToRoot is fixed at false and the view tree comes back detached.
    return DataBindingUtil.<FragmentPhotoListBinding>inflate(inflater, R.layout.fragment_photo_list, null, false, bindingComponent);
  }

  public static FragmentPhotoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPhotoListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Valid only for a view inflated from R.layout.fragment_photo_list, since the binding found
    // for it is cast to this type.
    return (FragmentPhotoListBinding)bind(bindingComponent, view, R.layout.fragment_photo_list);
  }
}
