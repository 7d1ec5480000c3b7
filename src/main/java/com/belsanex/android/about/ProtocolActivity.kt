/*
 * Shows the user agreement's title and text in the shared one-text page layout, whose toolbar up
 * arrow closes the page.
 */
package com.belsanex.android.about

import android.os.Bundle

import com.belsanex.android.R
import com.belsanex.android.ui.activity.BaseActivity

import kotlinx.android.synthetic.main.activity_text_page.*

/**
 * A plain text page: the user agreement.
 */
class ProtocolActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_page)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.protocol_title)
        tvText.setText(R.string.protocol_text)
    }

    // Up finishes the page rather than opening a parent activity, and true tells the framework the
    // event was handled.
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
