package com.belsanex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belsanex.android.R;
import com.belsanex.android.data.model.Photo;

/**
 * One photo found by its comment: the comment text.
 */
public abstract class FragmentCommentsearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvComment;

  @Bindable
  protected Photo mPhoto;

  protected FragmentCommentsearchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivPhoto, TextView tvComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoto = ivPhoto;
    this.tvComment = tvComment;
  }

  public abstract void setPhoto(@Nullable Photo photo);

  @Nullable
  public Photo getPhoto() {
    return mPhoto;
  }

  @NonNull
  public static FragmentCommentsearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommentsearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentCommentsearchBinding>inflate(inflater, R.layout.fragment_commentsearch, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCommentsearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommentsearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentCommentsearchBinding>inflate(inflater, R.layout.fragment_commentsearch, null, false, bindingComponent);
  }

  public static FragmentCommentsearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_commentsearch layout.
   */
  public static FragmentCommentsearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentCommentsearchBinding)bind(bindingComponent, view, R.layout.fragment_commentsearch);
  }
}
