/*
 * Displays the purse screen and passes this activity, its ivPurse image view and btDetail button
 * to purseAdUtils.initAd, with the last two arguments null.
 */
package com.belsanex.android.purse

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import com.belsanex.android.R
import com.belsanex.android.advertisement.AdUtils
import com.belsanex.android.ui.activity.BaseActivity

class PurseActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_purse)
        AdUtils.purseAdUtils.initAd(this,
                findViewById<ImageView>(R.id.ivPurse),
                findViewById<Button>(R.id.btDetail),
                null,
                null)

    }
}
