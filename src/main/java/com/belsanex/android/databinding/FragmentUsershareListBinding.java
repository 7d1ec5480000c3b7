/*
 * Binds the fragment_usershare_list layout, holding its refresh layout and recycler view as final
 * fields next to a bindable IUsershareViewModel reference whose setter each subclass supplies. The
 * inflate overloads inflate the layout through DataBindingUtil, using the default component unless
 * one is passed; the overloads without a parent inflate detached. The bind overloads wrap a view
 * already inflated from that layout. Every route returns the binding that the data binding library
 * finds for the layout id, cast to this type.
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
import com.belsanex.android.comment.IUsershareViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Holds the views of fragment_usershare_list and its view model.
 */
public abstract class FragmentUsershareListBinding extends ViewDataBinding {
  @NonNull
  public final TwinklingRefreshLayout refreshLayoutShare;

  @NonNull
  public final RecyclerView rvShares;

  @Bindable
  protected IUsershareViewModel mUsershareViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observed fields
   * by it.
   */
  protected FragmentUsershareListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TwinklingRefreshLayout refreshLayoutShare, RecyclerView rvShares) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayoutShare = refreshLayoutShare;
    this.rvShares = rvShares;
  }

  public abstract void setUsershareViewModel(@Nullable IUsershareViewModel usershareViewModel);

  @Nullable
  public IUsershareViewModel getUsershareViewModel() {
    return mUsershareViewModel;
  }

  @NonNull
  public static FragmentUsershareListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUsershareListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentUsershareListBinding>inflate(inflater, R.layout.fragment_usershare_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentUsershareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUsershareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false returns a root that is attached nowhere and has no
    // parent layout params.
    return DataBindingUtil.<FragmentUsershareListBinding>inflate(inflater, R.layout.fragment_usershare_list, null, false, bindingComponent);
  }

  public static FragmentUsershareListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_usershare_list layout.
   */
  public static FragmentUsershareListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // ViewDataBinding.bind resolves the binding for this layout id and view; the cast narrows it
    // to this type.
    return (FragmentUsershareListBinding)bind(bindingComponent, view, R.layout.fragment_usershare_list);
  }
}
