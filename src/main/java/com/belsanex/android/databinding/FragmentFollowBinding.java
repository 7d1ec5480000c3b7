/*
 * Gives typed access to the fragment_follow layout: its content text view, its root
 * RelativeLayout, its circular head image, and a bindable Userinfo that feeds them. Instances come
 * from the inflate overloads, which end in DataBindingUtil.inflate with R.layout.fragment_follow,
 * or from bind, which wraps a view tree that already exists. Overloads that take no component pass
 * the default DataBindingComponent. The Userinfo is held in mUserinfo and read back by
 * getUserinfo, while storing it and scheduling view updates is left to setUserinfo in the
 * subclass.
 */
package com.belsanex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

public abstract class FragmentFollowBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final RelativeLayout followRoot;

  @NonNull
  public final CircleImageView userHeadImg;

  @Bindable
  protected Userinfo mUserinfo;

  protected FragmentFollowBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView content, RelativeLayout followRoot,
      CircleImageView userHeadImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.followRoot = followRoot;
    this.userHeadImg = userHeadImg;
  }

  public abstract void setUserinfo(@Nullable Userinfo userinfo);

  @Nullable
  public Userinfo getUserinfo() {
    return mUserinfo;
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component, so any binding adapters installed through
    // DataBindingUtil.setDefaultComponent also apply to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, root only supplies layout params, and the new view is not added
    // to it.
    return DataBindingUtil.<FragmentFollowBinding>inflate(inflater, R.layout.fragment_follow, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the layout_ attributes on the XML root are not resolved into params until
    // the caller adds the view somewhere.
    return DataBindingUtil.<FragmentFollowBinding>inflate(inflater, R.layout.fragment_follow, null, false, bindingComponent);
  }

  public static FragmentFollowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFollowBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast only holds if view is the root of an inflated fragment_follow layout, because the
    // layout id decides which binding class is built.
    return (FragmentFollowBinding)bind(bindingComponent, view, R.layout.fragment_follow);
  }
}
