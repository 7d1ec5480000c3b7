/*
 * Shows one Comment: its from_user goes into tvUsername and its content into tvComment, inside the
 * llSingleComment root, while the avatar image view is only located. setComment stores the model,
 * raises dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings takes
 * and clears the bits under a lock on this object, then writes both texts, so a null Comment
 * empties them.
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

public class FragmentCommentBindingImpl extends FragmentCommentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The avatar has no binding tag, so it is located by id and put into slot 3.
        sViewsWithIds.put(R.id.ivUserAvatar, 3);
    }

    public FragmentCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the llSingleComment root, 1 and 2 the TextViews, 3 the avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root and both TextViews were found by tag and get their tags cleared; the avatar,
        // found by id, does not.
        this.llSingleComment.setTag(null);
        this.tvUsername.setTag(null);
        this.tvComment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of 0x2 makes hasPendingBindings true until executeBindings
                // runs.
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
        // Only BR.comment is accepted; other ids return false, and a non-Comment value throws
        // ClassCastException.
        if (BR.comment == variableId) {
            setComment((com.belsanex.android.data.model.Comment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setComment(@Nullable com.belsanex.android.data.model.Comment Comment) {
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Edits inside a Comment object are not observed; the texts refresh only on another
        // setComment call or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset under one lock, so a setComment arriving mid-pass sets a fresh bit
            // and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belsanex.android.data.model.Comment comment = mComment;
        java.lang.String commentFromUser = null;
        java.lang.String commentContent = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // If comment is null both strings stay null, and setText empties both TextViews.
                if (comment != null) {
                    // read comment.from_user
                    commentFromUser = comment.getFrom_user();
                    // read comment.content
                    commentContent = comment.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, commentFromUser);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvComment, commentContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): null
    flag mapping end*/
}
