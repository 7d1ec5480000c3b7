/*
 * Gives typed access to the avatar image and name text of the fragment_blackcontact layout and
 * keeps the OpenIMContact assigned to it. Instances come from the inflate overloads, which build
 * the views from the layout, or from bind, which wraps a root that is already inflated. Overloads
 * without a DataBindingComponent fall back to DataBindingUtil's default. The subclass supplies the
 * views to the constructor and implements setContact, which drives what the name text shows.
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
import com.belsanex.android.data.model.OpenIMContact;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One black-listed IM contact: its shown name.
 */
public abstract class FragmentBlackcontactBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final TextView tvUsername;

  /**
   * The subclass reads this during its binding pass. A null contact sets null text on the name
   * view.
   */
  @Bindable
  protected OpenIMContact mContact;

  /**
   * Both views arrive already located in the layout and stay fixed, because the fields are final.
   */
  protected FragmentBlackcontactBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivUserAvatar, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserAvatar = ivUserAvatar;
    this.tvUsername = tvUsername;
  }

  /**
   * The subclass stores the contact and schedules a rebind, so the name updates on the next
   * binding pass rather than at once.
   */
  public abstract void setContact(@Nullable OpenIMContact contact);

  @Nullable
  public OpenIMContact getContact() {
    return mContact;
  }

  @NonNull
  public static FragmentBlackcontactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBlackcontactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated tree is added to root. With false, root only lends
    // layout parameters.
    return DataBindingUtil.<FragmentBlackcontactBinding>inflate(inflater, R.layout.fragment_blackcontact, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentBlackcontactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBlackcontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the tree is never attached.
    return DataBindingUtil.<FragmentBlackcontactBinding>inflate(inflater, R.layout.fragment_blackcontact, null, false, bindingComponent);
  }

  /**
   * Uses DataBindingUtil's default component.
   */
  public static FragmentBlackcontactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_blackcontact layout.
   */
  public static FragmentBlackcontactBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentBlackcontactBinding)bind(bindingComponent, view, R.layout.fragment_blackcontact);
  }
}
