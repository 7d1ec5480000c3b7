/*
 * Shows the blacklist screen: it loads the shared openim layout, sets the toolbar with an up
 * arrow, then adds a BlackContactFragment built around a new BlackViewModel into the imFragment
 * container.
 */
package com.belsanex.android.openim

import android.os.Bundle
import android.view.MenuItem
import com.belsanex.android.R
import com.belsanex.android.ui.activity.BaseActivity

class BlackContactActivity : BaseActivity(), BlackContactFragment.OnListFragmentInteractionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_openim)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = "黑名单列表"


        // The view model is constructed with this activity and handed straight to the fragment
        // factory.
        val viewmodel = BlackViewModel(this)
        var fragment = BlackContactFragment.newInstance(viewmodel)
        supportFragmentManager.beginTransaction().apply{
            add(R.id.imFragment, fragment)
            commit()
        }
    }

    /**
     * The toolbar up arrow reports android.R.id.home; it is treated like the back key and consumed
     * by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
