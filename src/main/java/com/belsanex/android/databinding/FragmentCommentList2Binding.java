/*
 * Gives typed access to the refresh layout and comment RecyclerView of the fragment_comment_list2
 * layout and keeps the ICommentViewModel assigned to it. Instances come from the inflate
 * overloads, which build the views from the layout, or from bind, which wraps a root that is
 * already inflated. Each overload without a DataBindingComponent passes DataBindingUtil's default
 * one. The subclass supplies both views to the constructor and implements setCommentViewModel.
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
import com.belsanex.android.comment.ICommentViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Holds the views of fragment_comment_list2 and its view model.
 */
public abstract class FragmentCommentList2Binding extends ViewDataBinding {
  @NonNull
  public final TwinklingRefreshLayout refreshLayoutComment;

  @NonNull
  public final RecyclerView rvComments;

  @Bindable
  protected ICommentViewModel mCommentViewModel;

  /**
   * The subclass passes both views after mapping the layout. The final fields keep them fixed.
   */
  protected FragmentCommentList2Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TwinklingRefreshLayout refreshLayoutComment, RecyclerView rvComments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayoutComment = refreshLayoutComment;
    this.rvComments = rvComments;
  }

  /**
   * The subclass decides whether storing the view model also schedules a rebind.
   */
  public abstract void setCommentViewModel(@Nullable ICommentViewModel commentViewModel);

  /**
   * Null until setCommentViewModel or setVariable has been called.
   */
  @Nullable
  public ICommentViewModel getCommentViewModel() {
    return mCommentViewModel;
  }

  @NonNull
  public static FragmentCommentList2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the tree joins root. With false, root only gives layout parameters.
   */
  @NonNull
  public static FragmentCommentList2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentCommentList2Binding>inflate(inflater, R.layout.fragment_comment_list2, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCommentList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommentList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attaching, so the caller must add the root view itself.
    return DataBindingUtil.<FragmentCommentList2Binding>inflate(inflater, R.layout.fragment_comment_list2, null, false, bindingComponent);
  }

  /**
   * Uses DataBindingUtil's default component.
   */
  public static FragmentCommentList2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_comment_list2 layout.
   */
  public static FragmentCommentList2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentCommentList2Binding)bind(bindingComponent, view, R.layout.fragment_comment_list2);
  }
}
