/*
 * Gives typed access to the four views of one fragment_comment row (avatar, row container, comment
 * text and user name) and keeps the Comment assigned to it. Instances come from the inflate
 * overloads, which build the row from the layout, or from bind, which wraps a root that is already
 * inflated. Overloads lacking a DataBindingComponent pass DataBindingUtil's default. The subclass
 * locates the views, hands them to the constructor and implements setComment, which decides what
 * the two texts show.
 */
package com.belsanex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belsanex.android.R;
import com.belsanex.android.data.model.Comment;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One comment row: the writer's name and the comment text.
 */
public abstract class FragmentCommentBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final LinearLayout llSingleComment;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvUsername;

  /**
   * The subclass reads this during binding. A null comment writes null to both texts.
   */
  @Bindable
  protected Comment mComment;

  /**
   * The views are fixed once passed in, because every field is final.
   */
  protected FragmentCommentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivUserAvatar, LinearLayout llSingleComment,
      TextView tvComment, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserAvatar = ivUserAvatar;
    this.llSingleComment = llSingleComment;
    this.tvComment = tvComment;
    this.tvUsername = tvUsername;
  }

  /**
   * The subclass stores the comment and schedules a rebind, so the texts change on the next pass.
   */
  public abstract void setComment(@Nullable Comment comment);

  @Nullable
  public Comment getComment() {
    return mComment;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the row to root. False uses root only for layout parameters.
   */
  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentCommentBinding>inflate(inflater, R.layout.fragment_comment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the row is not attached to any container.
    return DataBindingUtil.<FragmentCommentBinding>inflate(inflater, R.layout.fragment_comment, null, false, bindingComponent);
  }

  /**
   * Uses DataBindingUtil's default component.
   */
  public static FragmentCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_comment layout.
   */
  public static FragmentCommentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentCommentBinding)bind(bindingComponent, view, R.layout.fragment_comment);
  }
}
