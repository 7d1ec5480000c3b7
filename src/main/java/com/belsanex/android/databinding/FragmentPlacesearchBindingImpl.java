/*
 * Shows a Place's name and nickname in a layout that also holds a header image. setPlace, called
 * directly or through setVariable, stores the Place and requests a rebind. executeBindings takes
 * and clears mDirtyFlags under the lock. When bit 0x1 from setPlace or bit 0x2 from invalidateAll
 * is set, it writes place.place() to tvPlaces and getWx_nickname() to tvUsername. The header image
 * is located through sViewsWithIds but not written to here.
 */
package com.belsanex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belsanex.android.BR;
import com.belsanex.android.R;

public class FragmentPlacesearchBindingImpl extends FragmentPlacesearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The header image is found by its id and goes into slot 3. Slot 0 is the root
        // RelativeLayout, and slots 1 and 2 are the two text views.
        sViewsWithIds.put(R.id.ivUserHeader, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentPlacesearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the bindings array length, slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPlacesearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // setTag(null) clears the plain tags; setRootTag keeps this binding under R.id.dataBinding.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPlaces.setTag(null);
        this.tvUsername.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags rather than OR-ing them still leaves a nonzero value, and
                // that value covers the 0x3 mask tested in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings pass, and again after
        // each setPlace.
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
        // Only BR.place is accepted. The cast is unchecked, so a wrong type throws
        // ClassCastException.
        if (BR.place == variableId) {
            setPlace((com.belsanex.android.data.model.Place) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlace(@Nullable com.belsanex.android.data.model.Place place) {
        this.mPlace = place;
        synchronized(this) {
            // Bit 0x1 is set before notifying BR.place and requesting the rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.place);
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
            mDirtyFlags = 0;
        }
        java.lang.String placeName = null;
        java.lang.String placeWx_nickname = null;
        // mPlace is read once, so both text values in this pass come from the same Place
        // reference.
        com.belsanex.android.data.model.Place place = mPlace;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null Place leaves both strings null, so both text views are given null text
                // and show nothing.
                if (place != null) {
                    // read place.place()
                    placeName = place.place();
                    // read place.wx_nickname
                    placeWx_nickname = place.getWx_nickname();
                }
        }

        // The same 0x3 mask gates the writes, so the values read above are applied only in the
        // pass that computed them.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlaces, placeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, placeWx_nickname);
        }
    }
}
