/*
 * Declares the typed view fields and the Place variable for the fragment_placesearch layout: a
 * round user image and two text views. A subclass passes the views to the protected constructor
 * and implements setPlace, while getPlace returns the stored field. The inflate overloads inflate
 * that layout through DataBindingUtil, with the caller's parent or with none, and the bind
 * overloads wrap a view already inflated from it; overloads without a component use the default
 * one.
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
import com.belsanex.android.data.model.Place;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentPlacesearchBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivUserHeader;

  @NonNull
  public final TextView tvPlaces;

  @NonNull
  public final TextView tvUsername;

  /**
   * The place last given to setPlace, read by the subclass each time it rebinds.
   */
  @Bindable
  protected Place mPlace;

  protected FragmentPlacesearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivUserHeader, TextView tvPlaces, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserHeader = ivUserHeader;
    this.tvPlaces = tvPlaces;
    this.tvUsername = tvUsername;
  }

  public abstract void setPlace(@Nullable Place place);

  @Nullable
  public Place getPlace() {
    return mPlace;
  }

  /**
   * Passing root with attachToRoot false gives the layout its parent's layout parameters without
   * adding it to that parent.
   */
  @NonNull
  public static FragmentPlacesearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlacesearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentPlacesearchBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_placesearch, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlacesearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlacesearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentPlacesearchBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_placesearch, null, false, component);
  }

  public static FragmentPlacesearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from fragment_placesearch.
   */
  public static FragmentPlacesearchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentPlacesearchBinding)bind(component, view, R.layout.fragment_placesearch);
  }
}
