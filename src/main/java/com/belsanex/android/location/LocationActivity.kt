/*
 * Lets the user pick a place. It takes the current place's name, city and remote id as extras and
 * shows them in a LocationFragment backed by LocationViewModelImpl. It returns the chosen Poi's
 * fields to the caller as the activity result. It keeps the view model so that its location client
 * can be stopped when the activity is destroyed.
 */
package com.belsanex.android.location

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.belsanex.android.R
import com.belsanex.android.data.model.Poi
import com.belsanex.android.ui.activity.BaseActivity
import org.jetbrains.anko.AnkoLogger

class LocationActivity : BaseActivity(),AnkoLogger,LocationFragment.OnListFragmentInteractionListener{
    /**
     * Stays null unless onCreate receives all three extras, and onDestroy reaches it only through
     * safe calls.
     */
    private var viewModel: LocationViewModelImpl? = null

    override fun itemClick(poi: Poi) {
        val data = Intent()
        data.putExtra("name",poi.name)
        data.putExtra("city",poi.city)
        data.putExtra("remoteId",poi.remoteId)

        // The caller receives RESULT_OK along with the same three extra keys that onCreate reads.
        setResult(android.app.Activity.RESULT_OK,data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_location)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)

        val currentPoiName = intent.getStringExtra("name")
        val currentPoiCity = intent.getStringExtra("city")
        val currentPoiRemoteId = intent.getStringExtra("remoteId")

        // If any of the three extras is missing, no view model or fragment is created.
        if(currentPoiName != null && currentPoiCity!=null && currentPoiRemoteId!=null){
            val viewModel = LocationViewModelImpl(this)
            this.viewModel = viewModel
            val locationFragment = LocationFragment.newInstance(viewModel,Poi.newInstance(currentPoiName,currentPoiCity,currentPoiRemoteId))
            val ft = supportFragmentManager.beginTransaction()
            ft.add(R.id.locationFragment,locationFragment)
            ft.commit()

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.locationClient?.stop()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item?.itemId){
            android.R.id.home ->{
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
