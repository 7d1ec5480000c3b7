/*
 * Binds a Userinfo object to a layout of a text view, a relative-layout root and a circular image
 * view, and writes the user's wx_nickname into the text view. Setting the user through setVariable
 * or setUserinfo stores it, sets dirty bit 0x1 and requests a rebind. executeBindings later takes
 * and clears the dirty bits under the object's lock and pushes the text. invalidateAll forces the
 * same pass with bit 0x2 when no user has changed.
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

public class FragmentFollowBindingImpl extends FragmentFollowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the image view is found by id, at slot 2; slots 0 and 1 hold the other two views
        // passed to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userHeadImg, 2);
    }

    public FragmentFollowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array, one slot for each view cast in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentFollowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            );
        this.content.setTag(null);
        this.followRoot.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2, so the first executeBindings still passes
        // the 0x3 mask and writes the text even if no user was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR, so a pending 0x1 is dropped; that
                // is harmless because 0x2 alone triggers the same text update.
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
        // BR.userinfo must equal the id passed to notifyPropertyChanged in setUserinfo. Other ids return
        // false, leaving the variable unset.
        if (BR.userinfo == variableId) {
            setUserinfo((com.belsanex.android.data.model.Userinfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserinfo(@Nullable com.belsanex.android.data.model.Userinfo Userinfo) {
        this.mUserinfo = Userinfo;
        synchronized(this) {
            // OR keeps a pending 0x2, so right after construction the flags go from 0x2 to 0x3 and
            // one binding pass covers both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userinfo);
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
            // Reading and zeroing under one lock means a setUserinfo racing with this pass sets a
            // fresh bit that schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.belsanex.android.data.model.Userinfo userinfo = mUserinfo;
        java.lang.String userinfoWxNickname = null;

        // Both bits lead to the same work; with a null user the nickname stays null and the text
        // view is given null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (userinfo != null) {
                    // read userinfo.wx_nickname
                    userinfoWxNickname = userinfo.getWx_nickname();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, userinfoWxNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userinfo
        flag 1 (0x2L): null
    flag mapping end*/
}
