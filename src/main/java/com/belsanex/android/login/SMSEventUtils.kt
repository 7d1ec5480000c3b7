/*
 * Wires a phone field, a code field, a get-code view and a submit view. A tap on get-code disables
 * that view and requests a code over HTTP. The OkHttp callback parses the JSON reply off the main
 * thread, then posts to the handler, which either stores the token and starts a one-second
 * countdown or re-enables the view and shows an error. Submitting checks the optional agreement
 * box and both fields, then starts LoginActivity with the route, code, last stored token and phone
 * as extras. The handler must run on the thread that owns the views, because the posted blocks
 * change them.
 */
package com.belsanex.android.login

import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.belsanex.android.R
import com.belsanex.android.data.source.remote.ApiRetrofit
import com.belsanex.android.data.source.remote.Okhttp
import com.belsanex.android.ui.activity.BaseActivity
import com.google.gson.Gson

import java.io.IOException
import java.net.URLEncoder

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.jetbrains.anko.AnkoLogger

/**
 * The phone form of the log-in and SMS bind screens: asks the SMS provider for a code, counts down
 * on the get-code view, and hands code, SMS token and phone to LoginActivity, which logs in
 * (userinfo/smslogin) or binds (user/smsbind).
 */
class SMSEventUtils(private val activity: BaseActivity, private val handler: Handler, private val isBind: Boolean) : AnkoLogger {

    private data class Token(val token: String = "")
    /**
     * Mirrors the reply JSON. Code 200 with a non-empty data.token means the code was sent, and
     * message is what failed shows otherwise.
     */
    private data class Resp(val code: Int = 0, val message: String? = null, val data: Token? = null)

    /** The token of the last code sent; the server checks it with the code. */
    @Volatile
    private var smsToken = ""
    /**
     * Seconds still to show. It is set to COUNTDOWN_SECONDS on success and drops by one on each
     * countDown tick.
     */
    private var secondsLeft = 0

    fun initView(etPhoneNum: EditText, etPhoneCode: EditText, btnLogin: View, tvGetCode: TextView, approve: CheckBox? = null) {
        tvGetCode.setOnClickListener {
            val phone = etPhoneNum.text.toString().trim()
            if (phone.isEmpty()) {
                toast(activity.getString(R.string.login_phone_empty))
                return@setOnClickListener
            }
            // The view stays disabled until the request fails or the countdown ends, so repeated
            // taps cannot send a second request in the meantime.
            tvGetCode.isEnabled = false
            sendCode(phone, tvGetCode)
        }
        btnLogin.setOnClickListener {
            // When approve is null, the default, there is no agreement check.
            if (approve != null && !approve.isChecked) {
                Toast.makeText(activity, "请先阅读下方协议", Toast.LENGTH_SHORT).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                }.show()
                return@setOnClickListener
            }
            val phone = etPhoneNum.text.toString().trim()
            val code = etPhoneCode.text.toString().trim()
            // Checked in order: an empty phone, then an empty code. smsToken is sent as it stands,
            // and stays empty if no code was ever sent successfully.
            when {
                phone.isEmpty() -> toast(activity.getString(R.string.login_phone_empty))
                code.isEmpty() -> toast(activity.getString(R.string.login_code_empty))
                else -> activity.startActivity(Intent(activity, LoginActivity::class.java)
                        .putExtra("action", if (isBind) "user/smsbind" else "userinfo/smslogin")
                        .putExtra("code", code)
                        .putExtra("accessToken", smsToken)
                        .putExtra("openId", phone))
            }
        }
    }

    /** The request runs on OkHttp's worker thread; its answer comes back through the handler. */
    private fun sendCode(phone: String, tvGetCode: TextView) {
        // URL-encodes the phone so characters such as + or spaces survive in the query string.
        val url = "${ApiRetrofit.BASE_URL}/sms/send?phone=${URLEncoder.encode(phone, "UTF-8")}"
        Okhttp.get(url, object : Callback {
            override fun onFailure(call: Call?, e: IOException?) {
                // On a network failure the view is re-enabled on the handler's thread, and the
                // null message selects the generic failure text.
                handler.post { failed(tvGetCode, null) }
            }

            override fun onResponse(call: Call?, response: Response?) {
                val resp = try {
                    // The body is read and parsed on the callback thread. Any read or parse error
                    // becomes null, which the check below treats as failure, and finally closes
                    // the response either way.
                    Gson().fromJson(response?.body()?.string(), Resp::class.java)
                } catch (e: Exception) {
                    null
                } finally {
                    response?.close()
                }
                val token = resp?.data?.token
                handler.post {
                    // Both must hold: for example, code 200 with an empty token still goes to
                    // failed.
                    if (resp?.code == 200 && !token.isNullOrEmpty()) {
                        smsToken = token
                        toast(activity.getString(R.string.login_code_sent))
                        // Starting at 60, the view shows 60 down to 1, one per second, and then
                        // shows the get-code label again.
                        secondsLeft = COUNTDOWN_SECONDS
                        countDown(tvGetCode)
                    } else {
                        failed(tvGetCode, resp?.message)
                    }
                }
            }
        })
    }

    private fun countDown(tvGetCode: TextView) {
        // Trace with secondsLeft 1: the tick shows 1 and drops the count to 0, and a second later
        // this branch restores the label and re-enables the view.
        if (secondsLeft <= 0) {
            tvGetCode.setText(R.string.login_get_code)
            tvGetCode.isEnabled = true
            return
        }
        tvGetCode.text = activity.getString(R.string.login_code_countdown, secondsLeft)
        secondsLeft--
        handler.postDelayed({ countDown(tvGetCode) }, 1000)
    }

    private fun failed(tvGetCode: TextView, message: String?) {
        tvGetCode.isEnabled = true
        // A non-empty server message is shown instead of the generic text.
        toast(if (message.isNullOrEmpty()) activity.getString(R.string.login_code_failed) else message)
    }

    private fun toast(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val COUNTDOWN_SECONDS = 60
    }
}
