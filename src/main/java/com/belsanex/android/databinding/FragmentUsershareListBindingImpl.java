/*
 * Binds a TwinklingRefreshLayout root holding the rvShares RecyclerView, and stores an
 * IUsershareViewModel that no view reads. The two-slot array from mapBindings, with the root at 0
 * and rvShares at 1, goes to the superclass constructor. invalidateAll sets the dirty bit and
 * executeBindings only clears it, so a pass never writes to a view.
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

public class FragmentUsershareListBindingImpl extends FragmentUsershareListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rvShares is found by id at index 1 because it has no bound expression.
        sViewsWithIds.put(R.id.rvShares, 1);
    }

    public FragmentUsershareListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentUsershareListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // refreshLayoutShare is the root view; its tag is cleared after mapBindings has used it.
        this.refreshLayoutShare.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks full invalidation and replaces the all-ones value the field starts
                // with.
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
        if (BR.usershareViewModel == variableId) {
            // Other ids return false; a value of the wrong type makes the cast throw
            // ClassCastException.
            setUsershareViewModel((com.belsanex.android.comment.IUsershareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUsershareViewModel(@Nullable com.belsanex.android.comment.IUsershareViewModel UsershareViewModel) {
        // Only stored: no view here reads the view model.
        this.mUsershareViewModel = UsershareViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reset under the lock so that hasPendingBindings turns false after each pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): usershareViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
