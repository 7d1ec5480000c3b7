/*
 * Declares the typed views and the view-model variable for the fragment_placesearch_list layout: a
 * RecyclerView and an empty-state view. A subclass passes both views to the protected constructor
 * and implements setViewModel, while getViewModel only returns the stored field. The inflate
 * overloads inflate the layout through DataBindingUtil and the bind overloads wrap an already
 * inflated view, each casting the result to this type and using the default component when none is
 * given.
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
import com.belsanex.android.search.place.IPlaceSearchViewModel;

public abstract class FragmentPlacesearchListBinding extends ViewDataBinding {
  @NonNull
  public final View empty;

  @NonNull
  public final RecyclerView list;

  @Bindable
  protected IPlaceSearchViewModel mViewModel;

  protected FragmentPlacesearchListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View empty, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.list = list;
  }

  public abstract void setViewModel(@Nullable IPlaceSearchViewModel viewModel);

  @Nullable
  public IPlaceSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPlacesearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the layout is added to root; when false root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentPlacesearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentPlacesearchListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_placesearch_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlacesearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlacesearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and no attaching, the caller must add the returned root view to a hierarchy
    // itself.
    return (FragmentPlacesearchListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_placesearch_list, null, false, component);
  }

  public static FragmentPlacesearchListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPlacesearchListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentPlacesearchListBinding)bind(component, view, R.layout.fragment_placesearch_list);
  }
}
