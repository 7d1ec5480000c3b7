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

import com.belsanex.android.R;
import com.belsanex.android.data.model.CommentNotRead;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One unread comment notice: the writer's name and the comment text.
 */
public abstract class FragmentCommentnotreadBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvUsername;

  @Bindable
  protected CommentNotRead mCommentNotRead;

  protected FragmentCommentnotreadBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivUserAvatar, TextView tvComment,
      TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserAvatar = ivUserAvatar;
    this.tvComment = tvComment;
    this.tvUsername = tvUsername;
  }

  public abstract void setCommentNotRead(@Nullable CommentNotRead commentNotRead);

  @Nullable
  public CommentNotRead getCommentNotRead() {
    return mCommentNotRead;
  }

  @NonNull
  public static FragmentCommentnotreadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommentnotreadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentCommentnotreadBinding>inflate(inflater, R.layout.fragment_commentnotread, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCommentnotreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommentnotreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentCommentnotreadBinding>inflate(inflater, R.layout.fragment_commentnotread, null, false, bindingComponent);
  }

  public static FragmentCommentnotreadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_commentnotread layout.
   */
  public static FragmentCommentnotreadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentCommentnotreadBinding)bind(bindingComponent, view, R.layout.fragment_commentnotread);
  }
}
