/*
 * Holds the views of a person list screen and accepts an `IPersonViewModel` that no view
 * expression reads. The constructor maps an empty view, a refresh layout and a `RecyclerView`
 * under a relative-layout root. `setPersonViewModel` only stores the model, and `executeBindings`
 * only clears the dirty bits without touching any view.
 */
package com.belsanex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belsanex.android.BR;
import com.belsanex.android.R;
import com.belsanex.android.atperson.IPersonViewModel;

public class FragmentPersonListBindingImpl extends FragmentPersonListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 to 3 come from this id map; slot 0 is the root `RelativeLayout` read in the
    // constructor.
    sViewsWithIds.put(R.id.empty, 1);
    sViewsWithIds.put(R.id.refreshLayoutPerson, 2);
    sViewsWithIds.put(R.id.rvPersons, 3);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  public FragmentPersonListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size 4 covers the root plus the three id-mapped views passed to the base
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentPersonListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the slot order in `sViewsWithIds`: 1 is the empty view, 2 the refresh
    // layout, and 3 the list.
    super(bindingComponent, root, 0, (View) bindings[1], (TwinklingRefreshLayout) bindings[2], (RecyclerView) bindings[3]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // After this call `mDirtyFlags` is 0x2, so `hasPendingBindings` reports true until the first
    // `executeBindings` pass clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // BR.personViewModel is the only accepted id; any other id returns false and changes nothing.
    if (BR.personViewModel == variableId) {
      setPersonViewModel((IPersonViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setPersonViewModel(@Nullable IPersonViewModel PersonViewModel) {
    // Unlike the setters of the other bindings, this sets no dirty bit and requests no rebind, so
    // assigning a model by itself leaves `hasPendingBindings` unchanged.
    this.mPersonViewModel = PersonViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing under the lock is the whole pass; with no bound expressions, clearing
    // the flags is what ends the pending state.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
