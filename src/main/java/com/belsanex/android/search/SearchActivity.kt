/*
 * Hosts a three-tab search screen where one search box drives user, place and photo searches
 * together. onCreate sets up the search view and then the tab pager. initTabLayout builds the
 * three view models, hands each one to its page fragment and keeps it in a field, so a submitted
 * query reaches all three. Selecting a page swaps the query hint to match the tab, while the
 * fragment listener callbacks open the comment, share and user-info screens.
 */
package com.belsanex.android.search

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.belsanex.android.R
import com.belsanex.android.bottomnav.photo.PhotoFragment
import com.belsanex.android.comment.CommentActivity
import com.belsanex.android.data.model.Photo
import com.belsanex.android.search.comment.CommentSearchViewModel
import com.belsanex.android.search.place.PlaceSearchFragment
import com.belsanex.android.search.place.PlaceSearchViewModel
import com.belsanex.android.search.user.UserSearchFragment
import com.belsanex.android.search.user.UserSearchViewModel
import com.belsanex.android.share.ShareOrBindActivity
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.userinfo.UserInfoActivity
import kotlinx.android.synthetic.main.activity_search.*
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity

class SearchActivity : BaseActivity(), UserSearchFragment.OnListFragmentInteractionListener,
        PlaceSearchFragment.OnListFragmentInteractionListener, PhotoFragment.OnListFragmentInteractionListener,
        AnkoLogger {


    companion object {
        /**
         * Both lists are indexed by pager position, so they must keep the same order and length as
         * the pages built in getItem; getCount uses the title list's size, so a shorter hint list
         * would throw on page selection.
         */
        val searchViewQueryHint = listOf("用户搜索", "地点搜索", "热搜")
        val tabLayoutTitle = listOf("用户", "地点", "热搜")
    }

    /**
     * Stays null until initTabLayout runs; the submit listener uses safe calls, so a query before
     * then is simply dropped.
     */
    var userSearchViewModel: UserSearchViewModel? = null
    var placeSearchViewModel: PlaceSearchViewModel? = null
    var commentSearchViewModel: CommentSearchViewModel? = null

    override fun onComment(photo: Photo) {
        // The comment screen opens only when the photo has a uid, though the uid value itself is
        // not passed on.
        photo.uid?.let {
            CommentActivity.start(this, photo)
        }
    }

    override fun onShare(photo: Photo) {
        ShareOrBindActivity.startShare(this, photo)
    }

    override fun onUser(u_id: Int, nickname: String) {
        startActivity<UserInfoActivity>("uid" to u_id,
                "uname" to nickname)
    }

    override fun onUserInfo(photo: Photo) {
        // Both uid and uname must be non-null, otherwise the tap does nothing.
        val uid = photo.uid
        val uname = photo.uname
        if (uid != null && uname != null) {
            startActivity<UserInfoActivity>("uid" to uid,
                    "uname" to uname)
        }
    }

    override fun onImCall(uid: String) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The search view is wired before the view models exist, and the safe calls in the submit
        // listener cover that gap.
        initSearchView()
        initTabLayout()
    }

    fun initTabLayout() {
        // Local vals give the adapter closure non-null references, while the fields stay nullable
        // vars.
        val tmpUserSearchViewModel = UserSearchViewModel(this)
        userSearchViewModel = tmpUserSearchViewModel
        val tmpPlaceSearchViewModel = PlaceSearchViewModel(this)
        placeSearchViewModel = tmpPlaceSearchViewModel
        commentSearchViewModel = CommentSearchViewModel(this)
        vpSearch.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    // Position 0 maps to users and 1 to places; any other position, here only 2,
                    // gets the photo list fed by the comment search view model.
                    0 -> UserSearchFragment.newInstance(tmpUserSearchViewModel)
                    1 -> PlaceSearchFragment.newInstance(tmpPlaceSearchViewModel)
                    else -> PhotoFragment.newInstance(commentSearchViewModel)
                }
            }

            override fun getCount(): Int {
                return tabLayoutTitle.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return tabLayoutTitle[position]
            }
        }
        // Tab labels come from getPageTitle, so this must follow the adapter assignment.
        tlSearch.setupWithViewPager(vpSearch)
        vpSearch.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the hint in step with the page, e.g. swiping to position 1 shows the
                // second hint entry.
                searchView?.setQueryHint(searchViewQueryHint[position])
            }

        })
    }

    fun initSearchView() {
        // Expands the field at once instead of showing only the search icon.
        searchView.isIconified = false
        searchView.setQueryHint(searchViewQueryHint[0])
        // Walk the SearchView's internal layout down to its text field to shrink the text
        val llRootSearchView = this.searchView.getChildAt(0) as LinearLayout
        val llSearchText = llRootSearchView.getChildAt(2) as LinearLayout
        // Relies on the second child of the text container being a LinearLayout whose first child
        // is the AutoCompleteTextView.
        val searchSrcText = (llSearchText.getChildAt(1) as LinearLayout).getChildAt(0) as AutoCompleteTextView
        searchSrcText.textSize = 15f

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{

            override fun onQueryTextChange(newText: String?): Boolean {
                // Returning true marks each edit as handled, so typing starts no search; only
                // submit does.
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                // The same query goes to all three view models, so every tab refreshes, not just
                // the visible one.
                query?.let {
                    userSearchViewModel?.search(it)
                    placeSearchViewModel?.search(it)
                    commentSearchViewModel?.search(it)
                }
                return true
            }

        })

    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item?.itemId){
            // The Up arrow finishes with RESULT_OK for the caller; other items fall through to the
            // base class.
            android.R.id.home->{
                setResult(Activity.RESULT_OK)
                finish()
                true
            }
            else->super.onOptionsItemSelected(item)
        }
    }
}
