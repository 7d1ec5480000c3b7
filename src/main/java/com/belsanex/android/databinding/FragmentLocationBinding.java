/*
 * Gives typed access to the fragment_location layout: a plain divider View named line, the
 * location RelativeLayout, a RadioButton, the tvName text view, and a bindable Poi. The inflate
 * overloads end in DataBindingUtil.inflate with R.layout.fragment_location, and bind wraps a view
 * tree that already exists. Overloads that lack a component pass the default DataBindingComponent.
 * The Poi is kept in mPoi for getPoi, and setPoi is left to the subclass.
 */
package com.belsanex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belsanex.android.R;
import com.belsanex.android.data.model.Poi;

public abstract class FragmentLocationBinding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout location;

  @NonNull
  public final RadioButton radioBtn;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected Poi mPoi;

  protected FragmentLocationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View line, RelativeLayout location, RadioButton radioBtn,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.location = location;
    this.radioBtn = radioBtn;
    this.tvName = tvName;
  }

  public abstract void setPoi(@Nullable Poi poi);

  @Nullable
  public Poi getPoi() {
    return mPoi;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Relies on the default component, so any app-wide custom binding adapters are applied to this
    // layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root gives layout params, and the new tree is only added to root when attachToRoot is true.
    return DataBindingUtil.<FragmentLocationBinding>inflate(inflater, R.layout.fragment_location, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, layout_ attributes on the XML root are not applied at inflate time.
    return DataBindingUtil.<FragmentLocationBinding>inflate(inflater, R.layout.fragment_location, null, false, bindingComponent);
  }

  public static FragmentLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLocationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when view is the root of a fragment_location layout, because the layout
    // id chooses the binding class.
    return (FragmentLocationBinding)bind(bindingComponent, view, R.layout.fragment_location);
  }
}
