/*
 * Fills four TextViews from a Business model. setBusiness stores the model, raises dirty bit 0x1
 * and requests a rebind, and executeBindings later copies phone(), qq, email and extra into the
 * views. mDirtyFlags is the shared state: the setter and invalidateAll change it under a lock on
 * this object, and executeBindings takes a snapshot and clears it before reading the model. A null
 * Business clears all four texts.
 */
package com.belsanex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belsanex.android.BR;

public class ActivityBusinessBindingImpl extends ActivityBusinessBinding  {

    /**
     * Both tables are null because no view is found by id and nothing is included; all five views
     * are located through their tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityBusinessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: index 0 is the root LinearLayout and 1 to 4 are the
        // TextViews written in executeBindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityBusinessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Called last so a first executeBindings pass is scheduled even if setBusiness is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value with 0x2; since
                // executeBindings tests 0x3, this bit alone triggers every text write.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Right after construction the value is 0x2, so this stays true until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.business is accepted; any other id returns false and changes nothing, and a
        // value that isn't a Business throws ClassCastException at the cast.
        if (BR.business == variableId) {
            setBusiness((com.belsanex.android.data.model.Business) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBusiness(@Nullable com.belsanex.android.data.model.Business Business) {
        this.mBusiness = Business;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.business);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means edits inside a Business object never refresh the views; only
        // another setBusiness call or invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so a setter running during the
            // view writes sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belsanex.android.data.model.Business business = mBusiness;
        java.lang.CharSequence businessPhone = null;
        java.lang.String businessQq = null;
        java.lang.String businessEmail = null;
        java.lang.String businessExtra = null;

        // Example: after setBusiness the snapshot is 0x1, after invalidateAll it is 0x2; both pass
        // the 0x3 mask, so the four getters run either way.
        if ((dirtyFlags & 0x3L) != 0) {



                if (business != null) {
                    // read business.phone()
                    businessPhone = business.phone();
                    // read business.qq
                    businessQq = business.getQq();
                    // read business.email
                    businessEmail = business.getEmail();
                    // read business.extra
                    businessExtra = business.getExtra();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null business the four locals stay null, and each TextView is given null
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, businessPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, businessQq);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, businessEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, businessExtra);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): business
        flag 1 (0x2L): null
    flag mapping end*/
}
