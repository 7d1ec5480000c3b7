/*
 * Gives typed access to the three views of the fragment_atperson_list layout (an empty-state text,
 * a list and the refresh layout holding them) and keeps the AtpersonViewModel assigned to it.
 * Callers get an instance from an inflate overload, which builds the view tree from the layout, or
 * from bind, which wraps a root that is already inflated. Each overload without a
 * DataBindingComponent passes DataBindingUtil's default one. The concrete subclass finds the
 * views, passes them to the constructor and implements setViewModel.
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
import com.belsanex.android.settings.commentnotread.AtpersonViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Holds the views of fragment_atperson_list and its view model.
 */
public abstract class FragmentAtpersonListBinding extends ViewDataBinding {
  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @Bindable
  protected AtpersonViewModel mViewModel;

  /**
   * Subclasses pass views already found in the layout. The fields are final, so these references
   * stay fixed for the whole life of the binding.
   */
  protected FragmentAtpersonListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView empty, RecyclerView list,
      TwinklingRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  /**
   * The subclass decides what assigning a view model does, such as whether it schedules a rebind.
   */
  public abstract void setViewModel(@Nullable AtpersonViewModel viewModel);

  /**
   * Returns null until a view model has been set through setViewModel or setVariable.
   */
  @Nullable
  public AtpersonViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAtpersonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root only supplies
   * layout parameters, and root may be null.
   */
  @NonNull
  public static FragmentAtpersonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentAtpersonListBinding>inflate(inflater, R.layout.fragment_atperson_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentAtpersonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAtpersonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the tree is never attached and takes no layout parameters from a
    // container.
    return DataBindingUtil.<FragmentAtpersonListBinding>inflate(inflater, R.layout.fragment_atperson_list, null, false, bindingComponent);
  }

  /**
   * Uses DataBindingUtil's default component, like the parameterless inflate overloads.
   */
  public static FragmentAtpersonListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_atperson_list layout.
   */
  public static FragmentAtpersonListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentAtpersonListBinding)bind(bindingComponent, view, R.layout.fragment_atperson_list);
  }
}
