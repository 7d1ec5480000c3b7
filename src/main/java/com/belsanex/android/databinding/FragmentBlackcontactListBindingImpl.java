/*
 * Holds the views of a refreshable blocked-contact list, a TwinklingRefreshLayout root with a
 * RecyclerView and an empty-state TextView, plus a BlackViewModel that no view expression reads.
 * Dirty flags follow the same lock-guarded scheme as the other bindings, but executeBindings only
 * clears them. setImViewModel neither raises a flag nor requests a rebind, so setting it changes
 * nothing on screen.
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

public class FragmentBlackcontactListBindingImpl extends FragmentBlackcontactListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // list and empty are found by id at slots 1 and 2; the root is slot 0, for three slots in
        // total.
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.empty, 2);
    }

    public FragmentBlackcontactListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentBlackcontactListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[0]
            );
        // Only the root was located by tag, so only its tag is cleared.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 so hasPendingBindings stays true until the next executeBindings.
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
        // Only BR.imViewModel is accepted; a value that isn't a BlackViewModel throws
        // ClassCastException at the cast.
        if (BR.imViewModel == variableId) {
            setImViewModel((com.belsanex.android.openim.BlackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImViewModel(@Nullable com.belsanex.android.openim.BlackViewModel ImViewModel) {
        // Only stored: no view here reads the view model.
        this.mImViewModel = ImViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Resetting the flags is all this pass does, which is what makes hasPendingBindings
            // return false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
