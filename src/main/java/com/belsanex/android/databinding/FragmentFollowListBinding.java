/*
 * Gives typed access to the fragment_follow_list layout: its RecyclerView list, its
 * TwinklingRefreshLayout, and a bindable FollowViewModel. The inflate overloads end in
 * DataBindingUtil.inflate with R.layout.fragment_follow_list, and bind wraps a view tree that was
 * already inflated. Any overload without a component passes the default DataBindingComponent. The
 * model sits in mFollowVM for getFollowVM, and storing it is left to setFollowVM in the subclass.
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
import com.belsanex.android.follow.FollowViewModel;

public abstract class FragmentFollowListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView followList;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @Bindable
  protected FollowViewModel mFollowVM;

  protected FragmentFollowListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView followList, TwinklingRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followList = followList;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setFollowVM(@Nullable FollowViewModel followVM);

  @Nullable
  public FollowViewModel getFollowVM() {
    return mFollowVM;
  }

  @NonNull
  public static FragmentFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so custom adapters registered as the app-wide default apply to
    // this layout as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Whether the new tree is added to root depends on attachToRoot, while root still supplies
    // layout params when it is given.
    return DataBindingUtil.<FragmentFollowListBinding>inflate(inflater, R.layout.fragment_follow_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent means the XML root's layout_ attributes are not turned into params at inflate
    // time.
    return DataBindingUtil.<FragmentFollowListBinding>inflate(inflater, R.layout.fragment_follow_list, null, false, bindingComponent);
  }

  public static FragmentFollowListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFollowListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast only holds for the root view of a fragment_follow_list layout, because that layout
    // id selects the binding class.
    return (FragmentFollowListBinding)bind(bindingComponent, view, R.layout.fragment_follow_list);
  }
}
