/*
 * Gives typed access to the fragment_location_list layout, holding its rvLocation RecyclerView and
 * a bindable ILocationViewModel. The inflate overloads end in DataBindingUtil.inflate with
 * R.layout.fragment_location_list, and bind wraps a view tree that already exists. Overloads that
 * take no component pass the default DataBindingComponent. The view model is kept in
 * mLocationViewModel and read by getLocationViewModel, and setting it is left to the subclass.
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
import androidx.recyclerview.widget.RecyclerView;

import com.belsanex.android.R;
import com.belsanex.android.location.ILocationViewModel;

public abstract class FragmentLocationListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvLocation;

  @Bindable
  protected ILocationViewModel mLocationViewModel;

  protected FragmentLocationListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvLocation = rvLocation;
  }

  public abstract void setLocationViewModel(@Nullable ILocationViewModel locationViewModel);

  @Nullable
  public ILocationViewModel getLocationViewModel() {
    return mLocationViewModel;
  }

  @NonNull
  public static FragmentLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so app-wide custom adapters also apply here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Supplies root for layout params, but the view is added to root only when attachToRoot is
    // true.
    return DataBindingUtil.<FragmentLocationListBinding>inflate(inflater, R.layout.fragment_location_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentLocationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the XML root's layout_ attributes are not resolved at inflate time.
    return DataBindingUtil.<FragmentLocationListBinding>inflate(inflater, R.layout.fragment_location_list, null, false, bindingComponent);
  }

  public static FragmentLocationListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLocationListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for the root of a fragment_location_list layout, whose id selects this
    // binding class.
    return (FragmentLocationListBinding)bind(bindingComponent, view, R.layout.fragment_location_list);
  }
}
