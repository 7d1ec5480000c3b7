package com.belsanex.android.comment

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages map one-to-one onto fragments, so positions run from 0 to fragments.size - 1.
 */
class ViewPagerAdapter(manager: FragmentManager, var fragments: List<Fragment>) :
    FragmentStatePagerAdapter(manager) {
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /** No pages are kept for a screen made anew: it hands in fresh fragments. */
    override fun saveState(): Parcelable? = null
}
