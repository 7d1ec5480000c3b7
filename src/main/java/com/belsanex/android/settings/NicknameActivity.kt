/*
 * Lets the user edit a nickname and save it, in the same way as the motto screen but with a
 * 20-character countdown. onCreate prefills the field from the "nickname" intent extra and
 * attaches a watcher that toasts the remaining count near the limit. The publish button sends the
 * text through UserDataSource.editNickname, subscribed via addSubscription. Success toasts and
 * finishes, while an error logs, reports and toasts the message and keeps the screen open for a
 * retry.
 */
package com.belsanex.android.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.Toast
import com.belsanex.android.R
import com.belsanex.android.data.model.EditResult
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.data.source.UserDataSource
import com.belsanex.android.ui.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_nickname.*
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.warn
import rx.Subscriber

class NicknameActivity : BaseActivity(), AnkoLogger {

    private var userDataSource: UserDataSource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nickname)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val nickname = intent?.getStringExtra("nickname")
        if (nickname != null) {
            etNickname.setText(nickname)
            // Moves the cursor to the end of the prefilled nickname.
            etNickname.setSelection(nickname.length)
        }

        etNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length ?: 0
                // Toasts at length 15 (5 left), is silent for 16 to 18, then toasts on each change
                // from 19 up, for example 19 gives 20 - 19 = 1 and 20 gives 0.
                if (length == 15 || length >= 19) {
                    Toast.makeText(this@NicknameActivity, "最多还能输入" + (20 - length) + "个字", Toast.LENGTH_SHORT).show()
                }

            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        // Set before the publish button is wired, so the !! in publishNickname holds once onCreate
        // has run.
        userDataSource = UserDataSource.getInstance(this)

        btnPublish.setOnClickListener { publishNickname() }


    }

    private fun publishNickname() {
        addSubscription(userDataSource!!.editNickname(etNickname.text.toString()),
                object : Subscriber<EditResult>() {
                    override fun onCompleted() {

                    }

                    // Shows the error message in the toast and does not finish, so the user can
                    // edit and publish again.
                    override fun onError(throwable: Throwable?) {
                        warn(throwable?.message)
                        Subscription.sendException("save photo", throwable?.message)
                        Toast.makeText(this@NicknameActivity, "保存失败" + throwable?.message, Toast.LENGTH_SHORT).show()
                    }

                    // Finishing only here means the screen closes just after the server call
                    // delivers a result.
                    override fun onNext(result: EditResult) {
                        Toast.makeText(this@NicknameActivity, "保存成功", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                })

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // The toolbar home arrow goes through onBackPressed, the same as the back key.
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
