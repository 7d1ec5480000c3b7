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
import com.belsanex.android.bottomnav.me.MeViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of fragment_me; the texts follow the observable fields of the MeViewModel.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final TextView tvFollowFromCount;

  @NonNull
  public final TextView tvFollowToCount;

  @NonNull
  public final TextView tvMotto;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final TextView tvNotices;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvPurse;

  @NonNull
  public final TextView tvConversation;

  @NonNull
  public final TextView tvLogout;

  @Bindable
  protected MeViewModel mMeViewModel;

  protected FragmentMeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivUserAvatar, TextView tvFollowFromCount,
      TextView tvFollowToCount, TextView tvMotto, TextView tvNickname, TextView tvPhotoCount, TextView tvNotices,
      TextView tvSettings, TextView tvPurse, TextView tvConversation, TextView tvLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserAvatar = ivUserAvatar;
    this.tvFollowFromCount = tvFollowFromCount;
    this.tvFollowToCount = tvFollowToCount;
    this.tvMotto = tvMotto;
    this.tvNickname = tvNickname;
    this.tvPhotoCount = tvPhotoCount;
    this.tvNotices = tvNotices;
    this.tvSettings = tvSettings;
    this.tvPurse = tvPurse;
    this.tvConversation = tvConversation;
    this.tvLogout = tvLogout;
  }

  public abstract void setMeViewModel(@Nullable MeViewModel meViewModel);

  @Nullable
  public MeViewModel getMeViewModel() {
    return mMeViewModel;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentMeBinding>inflate(inflater, R.layout.fragment_me, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentMeBinding>inflate(inflater, R.layout.fragment_me, null, false, bindingComponent);
  }

  public static FragmentMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_me layout.
   */
  public static FragmentMeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentMeBinding)bind(bindingComponent, view, R.layout.fragment_me);
  }
}
