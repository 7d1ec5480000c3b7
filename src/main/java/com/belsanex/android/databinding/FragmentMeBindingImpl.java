/*
 * Keeps a profile screen's nickname, motto and three count TextViews in step with a MeViewModel.
 * setMeViewModel or invalidateAll sets a dirty bit and asks for a rebind. executeBindings then
 * reads each of the view model's five observables, registers a listener on each in its own local
 * field slot, and writes its text. A later set() on one observable comes back through
 * onFieldChange, which marks only that slot's bit, so the next pass rewrites only that view. The
 * avatar and the menu TextViews are found by id but get no bound values.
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

/**
 * Dirty bits: 0x1 to 0x10 are the five observable fields of the view model (each registered in
 * the local field of the same number), 0x20 a new view model, 0x40 full invalidation.
 */
public class FragmentMeBindingImpl extends FragmentMeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indexes 6 to 11 are views without bound expressions; 1 to 5 are the tagged TextViews
        // that receive text and 0 is the root, giving the 12 slots passed to mapBindings.
        sViewsWithIds.put(R.id.ivUserAvatar, 6);
        sViewsWithIds.put(R.id.tvNotices, 7);
        sViewsWithIds.put(R.id.tvSettings, 8);
        sViewsWithIds.put(R.id.tvPurse, 9);
        sViewsWithIds.put(R.id.tvConversation, 10);
        sViewsWithIds.put(R.id.tvLogout, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 local fields: the observables that executeBindings registers
        super(bindingComponent, root, 5
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // mboundView0 is the root LinearLayout; like the five text views it only has its tag
        // cleared after mapping, since no value is bound to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFollowFromCount.setTag(null);
        this.tvFollowToCount.setTag(null);
        this.tvMotto.setTag(null);
        this.tvNickname.setTag(null);
        this.tvPhotoCount.setTag(null);
        setRootTag(root);
        // Sets bit 0x40 so the first pass rewrites all five views even before a view model is set;
        // with none set they receive null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so this bit alone makes each view
                // rebind.
                mDirtyFlags = 0x40L;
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
        if (BR.meViewModel == variableId) {
            setMeViewModel((com.belsanex.android.bottomnav.me.MeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMeViewModel(@Nullable com.belsanex.android.bottomnav.me.MeViewModel MeViewModel) {
        // The view model is replaced before the bit is set, so a pass that sees the bit reads the
        // new instance.
        this.mMeViewModel = MeViewModel;
        synchronized(this) {
            // 0x20 is also in every mask: a new view model rewrites all five views and moves every
            // listener registration to the new observables.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.meViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change of any registered observable marks its own bit; the next pass rewrites its view.
        if (fieldId != BR._all) {
            // ObservableField and ObservableInt report a set() with the _all id, so only that id
            // is acted on; returning true makes the base class schedule a rebind.
            return false;
        }
        synchronized(this) {
            // Example: a set() on the motto field, registered in slot 1, gives 1L << 1 = 0x2; in
            // executeBindings 0x2 matches only the mask 0x62, so only tvMotto is rewritten.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that one pass works on one instance even if setMeViewModel
        // runs meanwhile.
        com.belsanex.android.bottomnav.me.MeViewModel meViewModel = mMeViewModel;

        androidx.databinding.ObservableField<java.lang.String> meViewModelNickname = null;
        java.lang.String meViewModelNicknameText = null;
        androidx.databinding.ObservableField<java.lang.String> meViewModelMotto = null;
        java.lang.String meViewModelMottoText = null;
        androidx.databinding.ObservableInt meViewModelPhotoCount = null;
        java.lang.String meViewModelPhotoCountText = null;
        androidx.databinding.ObservableInt meViewModelFollowToCount = null;
        java.lang.String meViewModelFollowToCountText = null;
        androidx.databinding.ObservableInt meViewModelFollowFromCount = null;
        java.lang.String meViewModelFollowFromCountText = null;

        // 0x61 is nickname's own bit 0x1 plus new view model 0x20 plus full invalidation 0x40;
        // each block below follows the same pattern with its own bit.
        if ((dirtyFlags & 0x61L) != 0) {
                if (meViewModel != null) {
                    // read meViewModel.nickname
                    meViewModelNickname = meViewModel.getNickname();
                }
                // Registers a listener on the current nickname field in slot 0 and drops the one
                // on any earlier field; with null, no view model, the slot keeps no listener, so
                // an old field no longer triggers rebinds.
                updateRegistration(0, meViewModelNickname);
                if (meViewModelNickname != null) {
                    // read meViewModel.nickname.get()
                    meViewModelNicknameText = meViewModelNickname.get();
                }
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, meViewModelNicknameText);
        }
        if ((dirtyFlags & 0x62L) != 0) {
                if (meViewModel != null) {
                    // read meViewModel.motto
                    meViewModelMotto = meViewModel.getMotto();
                }
                updateRegistration(1, meViewModelMotto);
                if (meViewModelMotto != null) {
                    // read meViewModel.motto.get()
                    meViewModelMottoText = meViewModelMotto.get();
                }
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMotto, meViewModelMottoText);
        }
        if ((dirtyFlags & 0x64L) != 0) {
                if (meViewModel != null) {
                    // read meViewModel.photoCount
                    meViewModelPhotoCount = meViewModel.getPhotoCount();
                }
                updateRegistration(2, meViewModelPhotoCount);
                if (meViewModelPhotoCount != null) {
                    // read meViewModel.photoCount.get()
                    meViewModelPhotoCountText = java.lang.String.valueOf(meViewModelPhotoCount.get());
                }
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhotoCount, meViewModelPhotoCountText);
        }
        if ((dirtyFlags & 0x68L) != 0) {
                if (meViewModel != null) {
                    // read meViewModel.followToCount
                    meViewModelFollowToCount = meViewModel.getFollowToCount();
                }
                updateRegistration(3, meViewModelFollowToCount);
                if (meViewModelFollowToCount != null) {
                    // read meViewModel.followToCount.get()
                    meViewModelFollowToCountText = java.lang.String.valueOf(meViewModelFollowToCount.get());
                }
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFollowToCount, meViewModelFollowToCountText);
        }
        // 0x70 is followFromCount's own bit 0x10 together with 0x20 and 0x40; slot 4 is the last
        // of the five local fields the constructor reserves.
        if ((dirtyFlags & 0x70L) != 0) {
                if (meViewModel != null) {
                    // read meViewModel.followFromCount
                    meViewModelFollowFromCount = meViewModel.getFollowFromCount();
                }
                updateRegistration(4, meViewModelFollowFromCount);
                if (meViewModelFollowFromCount != null) {
                    // read meViewModel.followFromCount.get()
                    meViewModelFollowFromCountText = java.lang.String.valueOf(meViewModelFollowFromCount.get());
                }
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFollowFromCount, meViewModelFollowFromCountText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): meViewModel.nickname
        flag 1 (0x2L): meViewModel.motto
        flag 2 (0x4L): meViewModel.photoCount
        flag 3 (0x8L): meViewModel.followToCount
        flag 4 (0x10L): meViewModel.followFromCount
        flag 5 (0x20L): meViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
