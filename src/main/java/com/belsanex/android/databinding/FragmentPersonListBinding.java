/*
 * Declares the binding for the person list layout. It exposes three views as final fields and
 * holds an IPersonViewModel whose setter a subclass must supply. The static inflate and bind
 * overloads all resolve R.layout.fragment_person_list through DataBindingUtil or ViewDataBinding.
 * Overloads that take no DataBindingComponent use DataBindingUtil.getDefaultComponent().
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

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belsanex.android.R;
import com.belsanex.android.atperson.IPersonViewModel;

public abstract class FragmentPersonListBinding extends ViewDataBinding {
  @NonNull
  public final View empty;

  @NonNull
  public final TwinklingRefreshLayout refreshLayoutPerson;

  @NonNull
  public final RecyclerView rvPersons;

  /**
   * Stays null until a subclass assigns it; getPersonViewModel returns it unchanged.
   */
  @Bindable
  protected IPersonViewModel mPersonViewModel;

  protected FragmentPersonListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View empty, TwinklingRefreshLayout refreshLayoutPerson,
      RecyclerView rvPersons) {
    // _localFieldCount is the number of observable fields the subclass tracks;
    // FragmentPersonListBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.refreshLayoutPerson = refreshLayoutPerson;
    this.rvPersons = rvPersons;
  }

  public abstract void setPersonViewModel(@Nullable IPersonViewModel personViewModel);

  @Nullable
  public IPersonViewModel getPersonViewModel() {
    return mPersonViewModel;
  }

  @NonNull
  public static FragmentPersonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPersonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentPersonListBinding>inflate(inflater, R.layout.fragment_person_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentPersonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPersonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot set to false, so the returned tree is detached and
    // gets no layout params from a parent.
    return DataBindingUtil.<FragmentPersonListBinding>inflate(inflater, R.layout.fragment_person_list, null, false, bindingComponent);
  }

  public static FragmentPersonListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPersonListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must come from R.layout.fragment_person_list, since the binding found for it is
    // cast to this type.
    return (FragmentPersonListBinding)bind(bindingComponent, view, R.layout.fragment_person_list);
  }
}
