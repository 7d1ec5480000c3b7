/*
 * Gives typed access to the empty-state text, list and refresh layout of the
 * fragment_blackcontact_list layout and keeps the BlackViewModel assigned to it under the name
 * imViewModel. Callers get instances from the inflate overloads, which build the views from the
 * layout, or from bind, which wraps a root that is already inflated. Overloads without a
 * DataBindingComponent use DataBindingUtil's default one. The concrete subclass supplies the views
 * to the constructor and implements setImViewModel.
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
import com.belsanex.android.openim.BlackViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Holds the views of fragment_blackcontact_list and its view model.
 */
public abstract class FragmentBlackcontactListBinding extends ViewDataBinding {
  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @Bindable
  protected BlackViewModel mImViewModel;

  /**
   * The views come from the subclass after it has mapped the layout. Being final, they cannot be
   * swapped later.
   */
  protected FragmentBlackcontactListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView empty, RecyclerView list,
      TwinklingRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  /**
   * The subclass decides whether setting the view model also schedules a rebind.
   */
  public abstract void setImViewModel(@Nullable BlackViewModel imViewModel);

  /**
   * Null until setImViewModel or setVariable has been called.
   */
  @Nullable
  public BlackViewModel getImViewModel() {
    return mImViewModel;
  }

  @NonNull
  public static FragmentBlackcontactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the tree to root. With false, root only provides layout parameters and
   * may be null.
   */
  @NonNull
  public static FragmentBlackcontactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentBlackcontactListBinding>inflate(inflater, R.layout.fragment_blackcontact_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentBlackcontactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBlackcontactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes no parent and false, so the inflated tree stands alone.
    return DataBindingUtil.<FragmentBlackcontactListBinding>inflate(inflater, R.layout.fragment_blackcontact_list, null, false, bindingComponent);
  }

  /**
   * Falls back to DataBindingUtil's default component.
   */
  public static FragmentBlackcontactListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_blackcontact_list layout.
   */
  public static FragmentBlackcontactListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentBlackcontactListBinding)bind(bindingComponent, view, R.layout.fragment_blackcontact_list);
  }
}
