/*
 * Hosts a follow list for one user. It reads the uid and isFrom extras from the launching intent
 * and builds a FollowFromViewModel when isFrom is true, or a FollowToViewModel otherwise. It sets
 * the title text to match and adds a FollowFragment built from that view model to the
 * follow_fragment container.
 */
package com.belsanex.android.follow

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.belsanex.android.R
import com.belsanex.android.ui.activity.BaseActivity

class FollowActivity : BaseActivity(),FollowFragment.OnListFragmentInteractionListener{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_follow)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)


        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)

        val ft = supportFragmentManager.beginTransaction()
        // A missing uid extra yields 0 and a missing isFrom extra yields true, so a bare launch
        // shows the isFrom list for uid 0.
        val uid = intent.getIntExtra("uid",0)
        val isFrom = intent.getBooleanExtra("isFrom",true)
        val viewModel = if(isFrom){
            FollowFromViewModel(this,uid)
        }else{
            FollowToViewModel(this,uid)
        }

        val tvFollow = findViewById<TextView>(R.id.tvFollow)
        tvFollow.setText(if(isFrom) "粉丝列表" else "关注列表")

        ft.add(R.id.follow_fragment,FollowFragment.newInstance(viewModel))
        ft.commit()
    }



    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item?.itemId){
            // The toolbar's up arrow arrives as the home id and is handled like the back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
