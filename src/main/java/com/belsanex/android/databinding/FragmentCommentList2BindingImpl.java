/*
 * Binds a layout whose root is a TwinklingRefreshLayout holding the rvComments RecyclerView, and
 * accepts a comment view model that no view reads. mapBindings fills a two-slot array, with the
 * root at 0 and rvComments at 1 through sViewsWithIds, which the private constructor hands to the
 * superclass. The dirty flags only record that a pass is due, and executeBindings clears them
 * without writing to any view.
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

public class FragmentCommentList2BindingImpl extends FragmentCommentList2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rvComments has no bound expression, so it is found by its id and stored at index 1 of
        // the bindings array.
        sViewsWithIds.put(R.id.rvComments, 1);
    }

    public FragmentCommentList2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentCommentList2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the tag that mapBindings used to locate the root, leaving the tag free once
        // mapping is done.
        this.refreshLayoutComment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is full invalidation; the constructor's call replaces the all-ones start
                // value of mDirtyFlags with it.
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
        if (BR.commentViewModel == variableId) {
            // The cast throws ClassCastException if a value of another type is passed under this
            // id; any other id returns false.
            setCommentViewModel((com.belsanex.android.comment.ICommentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommentViewModel(@Nullable com.belsanex.android.comment.ICommentViewModel CommentViewModel) {
        // Only stored: no view here reads the view model.
        this.mCommentViewModel = CommentViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock makes hasPendingBindings report false
            // after this pass; no view here takes a bound value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commentViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
