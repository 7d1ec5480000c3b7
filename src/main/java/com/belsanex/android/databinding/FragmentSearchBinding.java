/*
 * Declares the avatar view and the name text view of the fragment_search layout, plus a bindable
 * Userinfo. Static factories either inflate that layout or bind a view already inflated from it.
 * Each overload without a DataBindingComponent argument forwards DataBindingUtil's default
 * component. The subclass provides setUserinfo.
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
import com.belsanex.android.data.model.Userinfo;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One user found by nickname: the nickname.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivUserHeader;

  @NonNull
  public final TextView tvUsername;

  /**
   * getUserinfo returns this exactly as the subclass's setter stored it, null included.
   */
  @Bindable
  protected Userinfo mUserinfo;

  protected FragmentSearchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivUserHeader, TextView tvUsername) {
    // The count gives the base class one listener slot per observed object; the subclass shown
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserHeader = ivUserHeader;
    this.tvUsername = tvUsername;
  }

  public abstract void setUserinfo(@Nullable Userinfo userinfo);

  @Nullable
  public Userinfo getUserinfo() {
    return mUserinfo;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated view is added to root. With false, root, if any, only
    // supplies layout parameters.
    return DataBindingUtil.<FragmentSearchBinding>inflate(inflater, R.layout.fragment_search, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent at all, so the caller adds the root view itself.
    return DataBindingUtil.<FragmentSearchBinding>inflate(inflater, R.layout.fragment_search, null, false, bindingComponent);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_search layout.
   */
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Narrows the base class's binding for this layout id to this type.
    return (FragmentSearchBinding)bind(bindingComponent, view, R.layout.fragment_search);
  }
}
