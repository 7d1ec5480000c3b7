/*
 * Binds a `User` to a person layout so that its nickname appears in `tvComment`. A frame root, a
 * container and an avatar view are looked up once in the constructor. `setUser` or `invalidateAll`
 * records a bit in `mDirtyFlags` and asks the base binding to schedule a rebind. `executeBindings`
 * then takes those bits under the object lock and writes the text outside it.
 */
package com.belsanex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belsanex.android.BR;
import com.belsanex.android.R;
import com.belsanex.android.data.model.User;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentPersonBindingImpl extends FragmentPersonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids listed here fill slots 2 and 3 of the bindings array. Slot 0 (the root frame) and
        // slot 1 (`tvComment`) are not in this map, so they are found by other means during
        // `mapBindings`.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lluser, 2);
        sViewsWithIds.put(R.id.ivUserAvatar, 3);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentPersonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 passed to `mapBindings` is the size of the bindings array, one slot per view the
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPersonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 given to the base constructor matches `onFieldChange` returning false: no
        // observable fields are tracked, and only `setUser` or `invalidateAll` trigger a rebind.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[3]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvComment.setTag(null);
        setRootTag(root);
        // Running `invalidateAll` here schedules a first binding pass even if `setUser` is never
        // called, so `tvComment` starts in a defined state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask tested in `executeBindings`, so a full
                // invalidation rewrites the text just as a new user does.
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
        if (BR.user == variableId) {
            setUser((User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable User User) {
        this.mUser = User;
        synchronized(this) {
            // OR-ing keeps any bit already pending, so a set made before a scheduled pass runs is
            // not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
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
            // The flags are copied and cleared inside the lock so that a setter running
            // concurrently adds its bit to the next pass rather than being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User user = mUser;
        String userNickname = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user, `userNickname` stays null and `setText` below clears
                // `tvComment` instead of keeping the previous nickname.
                if (user != null) {
                    // read user.nickname
                    userNickname = user.getNickname();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvComment, userNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
