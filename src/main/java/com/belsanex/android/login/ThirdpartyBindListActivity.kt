package com.belsanex.android.login

import android.os.Bundle

import com.belsanex.android.R
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.share.ShareOrBindActivity
import com.belsanex.android.ui.activity.BaseActivity

import kotlinx.android.synthetic.main.activity_bind_list.*

import org.jetbrains.anko.startActivity

/**
 * The accounts bound to the user (from Settings): WeChat, Weibo, QQ and Alipay bind through
 * LoginActivity and come back here, the phone through SMSBindActivity.
 */
class ThirdpartyBindListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_list)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.bind_title)
    }

    override fun onResume() {
        super.onResume()
        ShareOrBindActivity.showBindList(this, false)
        ShareOrBindActivity.showBindRow(bindPhone, Subscription.isSMSBind()) {
            startActivity<SMSBindActivity>()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
