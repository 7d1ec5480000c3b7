/*
 * Data-binding base for the fragment_atperson layout. It exposes the avatar, comment and username
 * views as public final fields, plus an Atperson variable. The static factories inflate or bind
 * through DataBindingUtil with R.layout.fragment_atperson. setAtperson is abstract, and
 * FragmentAtpersonBindingImpl implements it by filling the username and comment text. The avatar
 * is exposed to callers, and no binding code here writes to it.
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

import com.belsanex.android.R;
import com.belsanex.android.data.model.Atperson;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One @-mention notice: who mentioned the user and the photo's text.
 */
public abstract class FragmentAtpersonBinding extends ViewDataBinding {
  /**
   * No binding expression sets this view; callers must fill it themselves.
   */
  @NonNull
  public final CircleImageView ivUserAvatar;

  /**
   * Filled with the Atperson's comment by FragmentAtpersonBindingImpl.executeBindings.
   */
  @NonNull
  public final TextView tvComment;

  /**
   * Filled with the mentioning user's nickname by FragmentAtpersonBindingImpl.executeBindings.
   */
  @NonNull
  public final TextView tvUsername;

  /**
   * The last Atperson given to setAtperson; it is null until one is set.
   */
  @Bindable
  protected Atperson mAtperson;

  /**
   * Receives views the subclass has already found and stores them, so callers reach them without
   * findViewById.
   */
  protected FragmentAtpersonBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivUserAvatar, TextView tvComment,
      TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserAvatar = ivUserAvatar;
    this.tvComment = tvComment;
    this.tvUsername = tvUsername;
  }

  public abstract void setAtperson(@Nullable Atperson atperson);

  @Nullable
  public Atperson getAtperson() {
    return mAtperson;
  }

  @NonNull
  public static FragmentAtpersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and otherwise matches the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAtpersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // root and attachToRoot pass straight through to DataBindingUtil.
    return DataBindingUtil.<FragmentAtpersonBinding>inflate(inflater, R.layout.fragment_atperson, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentAtpersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAtpersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attach false returns a detached root view that the caller must add
    // somewhere.
    return DataBindingUtil.<FragmentAtpersonBinding>inflate(inflater, R.layout.fragment_atperson, null, false, bindingComponent);
  }

  public static FragmentAtpersonBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_atperson layout.
   */
  public static FragmentAtpersonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from fragment_atperson.
    return (FragmentAtpersonBinding)bind(bindingComponent, view, R.layout.fragment_atperson);
  }
}
