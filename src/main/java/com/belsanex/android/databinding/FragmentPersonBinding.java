/*
 * Declares the fragment_person views that other code reaches directly, plus a bindable User.
 * Static factories inflate the layout or attach to a root that is already inflated. Every factory
 * ends in DataBindingUtil or the base bind call with the layout id, and the overloads without a
 * component pass the default one. The concrete subclass supplies setUser.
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
import com.belsanex.android.data.model.User;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of fragment_person and the User whose nickname tvComment shows.
 */
public abstract class FragmentPersonBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final LinearLayout lluser;

  @NonNull
  public final TextView tvComment;

  /**
   * Written by the subclass's setUser and returned as is by getUser.
   */
  @Bindable
  protected User mUser;

  protected FragmentPersonBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivUserAvatar, LinearLayout lluser,
      TextView tvComment) {
    // The base class sizes its table of observed objects by this local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserAvatar = ivUserAvatar;
    this.lluser = lluser;
    this.tvComment = tvComment;
  }

  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Follows LayoutInflater rules: a null parent ignores attachToRoot. A non-null parent supplies
    // layout parameters and, when attachToRoot is true, also receives the inflated view.
    return DataBindingUtil.<FragmentPersonBinding>inflate(inflater, R.layout.fragment_person, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent, so the inflated root is attached nowhere and the caller must place it.
    return DataBindingUtil.<FragmentPersonBinding>inflate(inflater, R.layout.fragment_person, null, false, bindingComponent);
  }

  public static FragmentPersonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_person layout.
   */
  public static FragmentPersonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The base bind picks the binding class by layout id; this only narrows the result's type.
    return (FragmentPersonBinding)bind(bindingComponent, view, R.layout.fragment_person);
  }
}
