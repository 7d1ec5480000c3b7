/*
 * Phone-number bind screen that wires its number, code, submit and get-code views into
 * SMSEventUtils with the flag set to true and with no approve checkbox.
 */
package com.belsanex.android.login

import android.os.Bundle
import android.os.Handler

import com.belsanex.android.R
import com.belsanex.android.ui.activity.BaseActivity

import kotlinx.android.synthetic.main.activity_smsbind.*

class SMSBindActivity : BaseActivity() {

    private val mHandler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smsbind)
        setSupportActionBar(toolbar)

        val smsUtils = SMSEventUtils(this, mHandler, true)
        smsUtils.initView(etPhoneNum, etPhoneCode, btnPhoneLogin, tvGetCode)
    }
}
