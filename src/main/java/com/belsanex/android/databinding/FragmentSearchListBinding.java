/*
 * Declares the empty-state text view and the RecyclerView of fragment_search_list, plus a bindable
 * IUserSearchViewModel. Static factories inflate the layout, with or without a parent, or bind a
 * view already inflated from it. Overloads without a component argument use DataBindingUtil's
 * default. setViewModel is left to the subclass; getViewModel returns the stored field.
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

import com.belsanex.android.R;
import com.belsanex.android.search.user.IUserSearchViewModel;

/**
 * Holds the views of fragment_search_list and its view model.
 */
public abstract class FragmentSearchListBinding extends ViewDataBinding {
  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds whatever the subclass's setViewModel last stored, null included.
   */
  @Bindable
  protected IUserSearchViewModel mViewModel;

  protected FragmentSearchListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView empty, RecyclerView list) {
    // The count sizes the base class's table of observed objects; the subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.list = list;
  }

  public abstract void setViewModel(@Nullable IUserSearchViewModel viewModel);

  @Nullable
  public IUserSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component that DataBindingUtil keeps as a static setting.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // root may be null, and then attachToRoot has no effect.
    return DataBindingUtil.<FragmentSearchListBinding>inflate(inflater, R.layout.fragment_search_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return DataBindingUtil.<FragmentSearchListBinding>inflate(inflater, R.layout.fragment_search_list, null, false, bindingComponent);
  }

  public static FragmentSearchListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_search_list layout.
   */
  public static FragmentSearchListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Works on an existing view: the layout id picks the binding class, and the result is narrowed
    // to this type.
    return (FragmentSearchListBinding)bind(bindingComponent, view, R.layout.fragment_search_list);
  }
}
