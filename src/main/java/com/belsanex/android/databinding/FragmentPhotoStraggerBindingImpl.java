/*
 * Binds one photo card. mapBindings resolves 18 views: sixteen go to the base class, and an
 * ImageView and a TextView are kept here in slots 1 and 2. setPhoto, called directly or through
 * setVariable, stores the Photo, sets dirty bit 0x1, notifies BR.photo and requests a rebind.
 * executeBindings takes and clears mDirtyFlags under the lock, works out text and visibility
 * values from the Photo, and writes them to the comment, ad marker, local time, likes counter and
 * place views. It does this whenever bit 0x1 or the 0x2 from invalidateAll is set.
 */
package com.belsanex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belsanex.android.BR;
import com.belsanex.android.R;

public class FragmentPhotoStraggerBindingImpl extends FragmentPhotoStraggerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These entries put id-only views in slots 6 to 17. Slot 0 is the root card, and slots 1
        // to 5 are the views that executeBindings writes to.
        sViewsWithIds.put(2131296570, 6);
        sViewsWithIds.put(2131296572, 7);
        sViewsWithIds.put(R.id.vImageRoot, 8);
        sViewsWithIds.put(2131296555, 9);
        sViewsWithIds.put(R.id.vBgLike, 10);
        sViewsWithIds.put(R.id.ivLike, 11);
        sViewsWithIds.put(2131296542, 12);
        sViewsWithIds.put(R.id.btnComments, 13);
        sViewsWithIds.put(R.id.tvReplies, 14);
        sViewsWithIds.put(R.id.btnShare, 15);
        sViewsWithIds.put(R.id.btnMore, 16);
        sViewsWithIds.put(R.id.btnLike, 17);
    }
    /**
     * Its visibility follows the photo's isAd flag.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Shows the photo's local time.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    private long mDirtyFlags = -1L;

    public FragmentPhotoStraggerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array length: slots 0 through 17 as filled in the static block and the
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPhotoStraggerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.ImageButton) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.viewpagerindicator.CirclePageIndicator) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextSwitcher) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[10]
            , (com.belsanex.android.ui.view.SquaredFrameLayout) bindings[8]
            );
        this.cardView.setTag(null);
        this.ivFeedBottom.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tsLikesCounter.setTag(null);
        this.tvPlace.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings tests mask 0x3, so this 0x2 bit or setPhoto's 0x1 bit triggers
                // the same full write of every view.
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
        // Only BR.photo is accepted. The value is cast unchecked, so a wrong type throws
        // ClassCastException.
        if (BR.photo == variableId) {
            setPhoto((com.belsanex.android.data.model.Photo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPhoto(@Nullable com.belsanex.android.data.model.Photo photo) {
        this.mPhoto = photo;
        synchronized(this) {
            // Bit 0x1 marks a new Photo for the next executeBindings pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.photo);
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
        java.lang.String photoComment = null;
        java.lang.String likesCountText = null;
        java.lang.String photoLocalTime = null;
        java.lang.String photoPlace = null;
        java.lang.String feedBottomText = null;
        int adVisibility = 0;
        int placeVisibility = 0;
        int commentVisibility = 0;
        boolean commentTooLong = false;
        // mPhoto is read once into a local, so every value derived in this pass comes from the
        // same reference.
        com.belsanex.android.data.model.Photo photo = mPhoto;

        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String photoLikesCount = null;
            boolean isAd = false;
            // A null photo leaves the comment, time and place null and isAd false. The ad marker
            // and the comment view then become GONE, and tvPlace stays VISIBLE.
            if (photo != null) {
                photoComment = photo.getComment();
                photoLikesCount = photo.likesCount();
                photoLocalTime = photo.getLocalTime();
                photoPlace = photo.getPlace();
                isAd = photo.isAd();
            }

            // Each condition sets one bit of a pair, 0x200 for an ad and 0x100 otherwise. Further
            // down, only 0x20 is tested, to decide whether a shortened comment is built.
            if(isAd) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            int commentLength = photoComment != null ? photoComment.length() : 0;
            likesCountText = java.lang.String.valueOf(photoLikesCount);
            adVisibility = isAd ? View.VISIBLE : View.GONE;
            // Only the exact string "default" hides tvPlace. A null place does not count as
            // default, so the view stays visible with null text.
            boolean isDefaultPlace = photoPlace != null ? photoPlace.equals("default") : false;

            if(isDefaultPlace) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            // Worked case: an 81-character comment is shown whole. An 82-character one becomes its
            // first 80 characters plus the "more" string, so 81 is the longest comment shown in
            // full.
            commentTooLong = commentLength > 81;
            // A null or empty comment gives length 0, and the comment view is then set to GONE.
            boolean hasComment = commentLength > 0;
            placeVisibility = isDefaultPlace ? View.GONE : View.VISIBLE;

            if(commentTooLong) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }

            if(hasComment) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
            commentVisibility = hasComment ? View.VISIBLE : View.GONE;
        }

        // long comments are cut to 80 characters and followed by the "more" label
        java.lang.String shortenedComment = null;
        if ((dirtyFlags & 0x20L) != 0) {
            // This branch runs only when commentTooLong is true. photoComment is then non-null
            // with at least 82 characters, so substring(0, 80) has enough characters.
            shortenedComment = (photoComment != null ? photoComment.substring(0, 80) : null) + ivFeedBottom.getResources().getString(R.string.more);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            feedBottomText = commentTooLong ? shortenedComment : photoComment;

            this.ivFeedBottom.setVisibility(commentVisibility);
            TextViewBindingAdapter.setText(this.ivFeedBottom, feedBottomText);
            this.mboundView1.setVisibility(adVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, photoLocalTime);
            // tsLikesCounter is a TextSwitcher, whose setText moves to its next child view, so
            // each pass shows the new count through the switcher's transition.
            this.tsLikesCounter.setText(likesCountText);
            this.tvPlace.setVisibility(placeVisibility);
            TextViewBindingAdapter.setText(this.tvPlace, photoPlace);
        }
    }
}
