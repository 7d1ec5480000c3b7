/*
 * Declares the typed view fields and the Photo variable for the fragment_photo_stragger layout: a
 * CardView, a user image and name, an image pager with a page indicator, like, comment, share and
 * more buttons, a like counter and caption text. A subclass supplies the views through the
 * protected constructor and implements setPhoto, while getPhoto only reads the stored field. The
 * static inflate overloads inflate the layout through DataBindingUtil and cast the result to this
 * type, and the bind overloads attach a binding to a view already inflated from the same layout.
 * Each overload without a component argument uses DataBindingUtil's default component.
 */
package com.belsanex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.belsanex.android.R;
import com.belsanex.android.data.model.Photo;
import com.belsanex.android.ui.view.SquaredFrameLayout;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentPhotoStraggerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnComments;

  @NonNull
  public final ImageButton btnLike;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final TextView ivFeedBottom;

  @NonNull
  public final ViewPager ivFeedCenterViewPager;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final CircleImageView ivUserHeadImage;

  @NonNull
  public final TextView ivUserName;

  @NonNull
  public final TextSwitcher tsLikesCounter;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvReplies;

  @NonNull
  public final View vBgLike;

  @NonNull
  public final SquaredFrameLayout vImageRoot;

  @Bindable
  protected Photo mPhoto;

  /**
   * The views arrive already resolved and cast by the subclass, in the order of these parameters,
   * and are stored once in final fields; _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentPhotoStraggerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnComments, ImageButton btnLike, ImageButton btnMore, ImageButton btnShare,
      CardView cardView, CirclePageIndicator indicator, TextView ivFeedBottom,
      ViewPager ivFeedCenterViewPager, ImageView ivLike, CircleImageView ivUserHeadImage,
      TextView ivUserName, TextSwitcher tsLikesCounter, TextView tvPlace, TextView tvReplies,
      View vBgLike, SquaredFrameLayout vImageRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComments = btnComments;
    this.btnLike = btnLike;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.cardView = cardView;
    this.indicator = indicator;
    this.ivFeedBottom = ivFeedBottom;
    this.ivFeedCenterViewPager = ivFeedCenterViewPager;
    this.ivLike = ivLike;
    this.ivUserHeadImage = ivUserHeadImage;
    this.ivUserName = ivUserName;
    this.tsLikesCounter = tsLikesCounter;
    this.tvPlace = tvPlace;
    this.tvReplies = tvReplies;
    this.vBgLike = vBgLike;
    this.vImageRoot = vImageRoot;
  }

  public abstract void setPhoto(@Nullable Photo photo);

  @Nullable
  public Photo getPhoto() {
    return mPhoto;
  }

  /**
   * attachToRoot decides whether the inflated layout is added to root; with false, root only
   * supplies layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static FragmentPhotoStraggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotoStraggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentPhotoStraggerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_photo_stragger, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotoStraggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static FragmentPhotoStraggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentPhotoStraggerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_photo_stragger, null, false, component);
  }

  public static FragmentPhotoStraggerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from fragment_photo_stragger, because that layout id
   * selects which binding class is created.
   */
  public static FragmentPhotoStraggerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentPhotoStraggerBinding)bind(component, view, R.layout.fragment_photo_stragger);
  }
}
