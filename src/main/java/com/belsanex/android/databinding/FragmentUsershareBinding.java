/*
 * Declares the avatar, comment and name views of fragment_usershare, plus a bindable Usershare.
 * Static factories inflate that layout or bind a view already inflated from it. Overloads without
 * a DataBindingComponent fall through to those with one, passing DataBindingUtil's default. The
 * subclass supplies setUsershare; getUsershare only returns the stored field.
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
import com.belsanex.android.data.model.Usershare;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One share of a photo: who shared it and where to.
 */
public abstract class FragmentUsershareBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvUsername;

  /**
   * Set by the subclass's setUsershare and handed back unchanged by getUsershare.
   */
  @Bindable
  protected Usershare mUsershare;

  protected FragmentUsershareBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivUserAvatar, TextView tvComment,
      TextView tvUsername) {
    // The base class keeps one listener slot per local field; the subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserAvatar = ivUserAvatar;
    this.tvComment = tvComment;
    this.tvUsername = tvUsername;
  }

  public abstract void setUsershare(@Nullable Usershare usershare);

  @Nullable
  public Usershare getUsershare() {
    return mUsershare;
  }

  @NonNull
  public static FragmentUsershareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUsershareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // A null parent ignores attachToRoot. A non-null parent gives layout parameters and, when
    // attachToRoot is true, takes the inflated view.
    return DataBindingUtil.<FragmentUsershareBinding>inflate(inflater, R.layout.fragment_usershare, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentUsershareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUsershareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, leaving the caller to place the root view.
    return DataBindingUtil.<FragmentUsershareBinding>inflate(inflater, R.layout.fragment_usershare, null, false, bindingComponent);
  }

  public static FragmentUsershareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_usershare layout.
   */
  public static FragmentUsershareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects which binding class the base class creates; this call only narrows the
    // result.
    return (FragmentUsershareBinding)bind(bindingComponent, view, R.layout.fragment_usershare);
  }
}
