/*
 * Declares the binding for the photo card layout. Sixteen views are exposed as final fields,
 * assigned once in the constructor from the views a subclass casts. A Photo is held for
 * FragmentPhotoBindingImpl to render into those views. The static inflate and bind overloads
 * resolve R.layout.fragment_photo through DataBindingUtil or ViewDataBinding. When no component is
 * given, they use DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnComments;

  @NonNull
  public final ImageButton btnLike;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageButton btnShare;

  /**
   * Receives slot 0 of FragmentPhotoBindingImpl's bindings array, which is the layout's root view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CirclePageIndicator indicator;

  /**
   * FragmentPhotoBindingImpl writes the photo comment here and shows or hides this view depending
   * on the comment's length.
   */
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

  /**
   * Receives the likes count as a string through TextSwitcher.setText.
   */
  @NonNull
  public final TextSwitcher tsLikesCounter;

  /**
   * Both its text and its visibility follow photo.place in FragmentPhotoBindingImpl.
   */
  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvReplies;

  @NonNull
  public final View vBgLike;

  @NonNull
  public final SquaredFrameLayout vImageRoot;

  /**
   * Stays null until setPhoto runs in a subclass; getPhoto returns this field as it is.
   */
  @Bindable
  protected Photo mPhoto;

  protected FragmentPhotoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnComments, ImageButton btnLike, ImageButton btnMore,
      ImageButton btnShare, CardView cardView, CirclePageIndicator indicator, TextView ivFeedBottom,
      ViewPager ivFeedCenterViewPager, ImageView ivLike, CircleImageView ivUserHeadImage,
      TextView ivUserName, TextSwitcher tsLikesCounter, TextView tvPlace, TextView tvReplies,
      View vBgLike, SquaredFrameLayout vImageRoot) {
    // The order of the view parameters is fixed. FragmentPhotoBindingImpl passes its casts in
    // exactly this order, so reordering only one side would mismatch types or swap views.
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

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id decides which inflated tree this class binds. DataBindingUtil returns the
    // binding created for R.layout.fragment_photo.
    return DataBindingUtil.<FragmentPhotoBinding>inflate(inflater, R.layout.fragment_photo, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot set to false, the returned view tree is detached.
    return DataBindingUtil.<FragmentPhotoBinding>inflate(inflater, R.layout.fragment_photo, null, false, bindingComponent);
  }

  public static FragmentPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPhotoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // This cast holds only when the view was inflated from R.layout.fragment_photo.
    return (FragmentPhotoBinding)bind(bindingComponent, view, R.layout.fragment_photo);
  }
}
