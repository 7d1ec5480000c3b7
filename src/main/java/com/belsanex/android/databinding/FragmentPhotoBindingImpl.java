/*
 * Binds a `Photo` to a feed card layout: comment text and its visibility, an ad marker, local
 * time, likes counter and place. `setPhoto` stores the model, sets a dirty bit and asks the base
 * binding for a rebind. `executeBindings` takes the bits under the lock, reads every photo
 * property once, derives the texts and visibilities, and writes all of them in one block. Extra
 * branch bits are OR-ed into a local copy of the flags during that pass; one of them controls
 * whether a shortened comment is built.
 */
package com.belsanex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belsanex.android.BR;
import com.belsanex.android.R;
import com.belsanex.android.data.model.Photo;
import com.belsanex.android.ui.view.SquaredFrameLayout;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentPhotoBindingImpl extends FragmentPhotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 6 to 17. Slots 0 to 5 hold the card root, the ad image, the time
        // text, the comment text, the likes switcher and the place text, which are found without
        // this map.
        sViewsWithIds.put(R.id.ivUserHeadImage, 6);
        sViewsWithIds.put(R.id.ivUserName, 7);
        sViewsWithIds.put(R.id.vImageRoot, 8);
        sViewsWithIds.put(R.id.ivFeedCenterViewPager, 9);
        sViewsWithIds.put(R.id.vBgLike, 10);
        sViewsWithIds.put(R.id.ivLike, 11);
        sViewsWithIds.put(R.id.indicator, 12);
        sViewsWithIds.put(R.id.btnComments, 13);
        sViewsWithIds.put(R.id.tvReplies, 14);
        sViewsWithIds.put(R.id.btnShare, 15);
        sViewsWithIds.put(R.id.btnMore, 16);
        sViewsWithIds.put(R.id.btnLike, 17);
    }
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public FragmentPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size, covering slots 0 to 17 read by the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast pairs a slot with a base-class view field in the base constructor's parameter
        // order, so reordering either side would hand views to the wrong fields.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[13]
            , (ImageButton) bindings[17]
            , (ImageButton) bindings[16]
            , (ImageButton) bindings[15]
            , (CardView) bindings[0]
            , (CirclePageIndicator) bindings[12]
            , (TextView) bindings[3]
            , (ViewPager) bindings[9]
            , (ImageView) bindings[11]
            , (CircleImageView) bindings[6]
            , (TextView) bindings[7]
            , (TextSwitcher) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[14]
            , (View) bindings[10]
            , (SquaredFrameLayout) bindings[8]
            );
        this.cardView.setTag(null);
        this.ivFeedBottom.setTag(null);
        // `mboundView1` and `mboundView2` are kept here rather than in the base class; they are
        // the ad marker image and the local time text.
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tsLikesCounter.setTag(null);
        this.tvPlace.setTag(null);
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
        // BR.photo is the same id that setPhoto reports through notifyPropertyChanged.
        if (BR.photo == variableId) {
            setPhoto((Photo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPhoto(@Nullable Photo Photo) {
        this.mPhoto = Photo;
        synchronized(this) {
            // OR-ing keeps bits from an earlier set or `invalidateAll` that have not been
            // processed yet.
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
            // Later branch bits such as 0x20 are added to this local copy only, so `mDirtyFlags`
            // itself never holds them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Photo photo = mPhoto;
        String photoLikesCount = null;
        int photoCommentLength = 0;
        String photoComment = null;
        String photoCommentSubstringMore = null;
        String ivFeedBottomText = null;
        boolean photoCommentLengthMoreThan81 = false;
        boolean photoCommentLengthMoreThan0 = false;
        String photoLocalTime = null;
        int photoCommentLengthVisibility = 0;
        int photoIsAdVisibility = 0;
        String stringValueOfPhotoLikesCount = null;
        boolean photoPlaceEqualsDefault = false;
        String photoPlace = null;
        int photoPlaceVisibility = 0;
        boolean photoIsAd = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null photo, every read value keeps its default. The comment length is
                // then 0 and the comment view becomes GONE, and the place and time texts are
                // cleared. `String.valueOf` of the null likes count gives the text "null" for the
                // counter.
                if (photo != null) {
                    // read photo.comment
                    photoComment = photo.getComment();
                    // read photo.likesCount()
                    photoLikesCount = photo.likesCount();
                    // read photo.localTime
                    photoLocalTime = photo.getLocalTime();
                    // read photo.place
                    photoPlace = photo.getPlace();
                    // read photo.isAd
                    photoIsAd = photo.isAd();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    // The branch bits from here to 0x200 record which way each condition went in
                    // the local flags. Of these, only 0x20 is tested again below.
                    if(photoIsAd) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read (photo.comment).length()
                photoCommentLength = ((photoComment) != null) ? (photoComment).length() : 0;
                // read String.valueOf(photo.likesCount())
                stringValueOfPhotoLikesCount = String.valueOf(photoLikesCount);
                // read photo.isAd ? View.VISIBLE : View.GONE
                photoIsAdVisibility = photoIsAd ? View.VISIBLE : View.GONE;
                // read photo.place.equals("default")
                photoPlaceEqualsDefault = (photoPlace != null) ? photoPlace.equals("default") : false;
                if((dirtyFlags & 0x3L) != 0) {
                    if(photoPlaceEqualsDefault) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // Example: a 100-character comment is over 81, so bit 0x20 is set and the text is
                // cut. An 81-character comment is not over 81 and is shown whole.
                photoCommentLengthMoreThan81 = photoCommentLength > 81;
                photoCommentLengthMoreThan0 = photoCommentLength > 0;
                // read photo.place.equals("default") ? View.GONE : View.VISIBLE
                photoPlaceVisibility = photoPlaceEqualsDefault ? View.GONE : View.VISIBLE;
                if((dirtyFlags & 0x3L) != 0) {
                    if(photoCommentLengthMoreThan81) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(photoCommentLengthMoreThan0) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // read photo.comment.length() > 0 ? View.VISIBLE : View.GONE
                photoCommentLengthVisibility = photoCommentLengthMoreThan0 ? View.VISIBLE : View.GONE;
        }
        // Bit 0x20 is only set when the comment is longer than 81 characters, so `substring(0,
        // 80)` always has enough characters to cut.
        if ((dirtyFlags & 0x20L) != 0) {
            // long comments are cut to 80 characters and followed by the "more" text
            photoCommentSubstringMore = ((photoComment) != null ? (photoComment).substring(0, 80) : null) + ivFeedBottom.getResources().getString(R.string.more);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // `photoCommentSubstringMore` is non-null only in the over-81 case, which is exactly
            // when this condition selects it.
            ivFeedBottomText = photoCommentLengthMoreThan81 ? photoCommentSubstringMore : photoComment;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivFeedBottom.setVisibility(photoCommentLengthVisibility);
            TextViewBindingAdapter.setText(this.ivFeedBottom, ivFeedBottomText);
            this.mboundView1.setVisibility(photoIsAdVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, photoLocalTime);
            // `tsLikesCounter` is a `TextSwitcher`, so this calls its own `setText` rather than
            // the `TextView` adapter used for the other texts.
            this.tsLikesCounter.setText(stringValueOfPhotoLikesCount);
            this.tvPlace.setVisibility(photoPlaceVisibility);
            TextViewBindingAdapter.setText(this.tvPlace, photoPlace);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): photo
        flag 1 (0x2L): null
        flag 2 (0x4L): photo.comment.length() > 0 is false
        flag 3 (0x8L): photo.comment.length() > 0 is true
        flag 4 (0x10L): photo.comment.length() > 81 is false
        flag 5 (0x20L): photo.comment.length() > 81 is true
        flag 6 (0x40L): photo.place.equals("default") is false
        flag 7 (0x80L): photo.place.equals("default") is true
        flag 8 (0x100L): photo.isAd is false
        flag 9 (0x200L): photo.isAd is true
    flag mapping end*/
}
