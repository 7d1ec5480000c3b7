package com.belsanex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belsanex.android.BR;
import com.belsanex.android.R;

public class FragmentCommentnotreadBindingImpl extends FragmentCommentnotreadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivUserAvatar, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCommentnotreadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCommentnotreadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvUsername.setTag(null);
        this.tvComment.setTag(null);
        setRootTag(root);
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
        if (BR.commentNotRead == variableId) {
            setCommentNotRead((com.belsanex.android.data.model.CommentNotRead) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommentNotRead(@Nullable com.belsanex.android.data.model.CommentNotRead CommentNotRead) {
        this.mCommentNotRead = CommentNotRead;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.commentNotRead);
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
        com.belsanex.android.data.model.CommentNotRead commentNotRead = mCommentNotRead;
        java.lang.String commentNotReadFromUserNickname = null;
        java.lang.String commentNotReadContent = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (commentNotRead != null) {
                    // read commentNotRead.from_user_nickname
                    commentNotReadFromUserNickname = commentNotRead.getFrom_user_nickname();
                    // read commentNotRead.content
                    commentNotReadContent = commentNotRead.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, commentNotReadFromUserNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvComment, commentNotReadContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commentNotRead
        flag 1 (0x2L): null
    flag mapping end*/
}
