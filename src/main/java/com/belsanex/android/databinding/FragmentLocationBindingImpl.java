/*
 * Binds a Poi to a row layout made of a relative layout, a text view, a radio button and a divider
 * view, and writes the poi's name into the text view. setPoi, or setVariable with BR.poi, stores
 * the poi, sets dirty bit 0x1, notifies listeners and requests a rebind. executeBindings swaps the
 * flags for zero under the object's lock and, when either bit was set, reads the name and applies
 * it. invalidateAll forces that pass with bit 0x2.
 */
package com.belsanex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belsanex.android.BR;
import com.belsanex.android.R;

public class FragmentLocationBindingImpl extends FragmentLocationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radioBtn, 2);
        // Only the radio button and the divider are found by id, at slots 2 and 3; the root and
        // the name text view fill slots 0 and 1.
        sViewsWithIds.put(R.id.line, 3);
    }

    public FragmentLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not passed in index order: the divider at slot 3 comes first, then the
        // root at 0, the radio button at 2 and the text view at 1.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.location.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Guarantees a first pass that writes the name even if setPoi is never called, in which
        // case the text is set to null.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.poi must equal the id passed to notifyPropertyChanged in setPoi. Other ids return false.
        if (BR.poi == variableId) {
            setPoi((com.belsanex.android.data.model.Poi) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPoi(@Nullable com.belsanex.android.data.model.Poi Poi) {
        this.mPoi = Poi;
        synchronized(this) {
            // OR leaves an already pending 0x2 in place, so 0x2 becomes 0x3 and one pass handles
            // both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.poi);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock means a setPoi arriving during the pass sets a new bit that
            // causes another pass.
            mDirtyFlags = 0;
        }
        java.lang.String poiName = null;
        com.belsanex.android.data.model.Poi poi = mPoi;

        if ((dirtyFlags & 0x3L) != 0) {



                if (poi != null) {
                    // read poi.name
                    poiName = poi.getName();
                }
        }
        // The poi was copied into a local before this check, so a setPoi during the pass cannot
        // swap objects between the null check and the read.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, poiName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): poi
        flag 1 (0x2L): null
    flag mapping end*/
}
