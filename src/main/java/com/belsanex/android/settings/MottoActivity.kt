/*
 * Lets the user edit a motto and save it. onCreate fills the field from the "motto" intent extra,
 * a text watcher counts down toward a 100-character limit, and the publish button sends the text
 * through UserDataSource.editMotto, subscribed via addSubscription. A success toasts and closes
 * the screen, while an error logs, reports and toasts the message and leaves the screen open.
 * userDataSource is set in onCreate before the button is wired, which the !! in publishMotto
 * relies on.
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
import kotlinx.android.synthetic.main.activity_motto.*
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.warn
import rx.Subscriber

class MottoActivity : BaseActivity(), AnkoLogger {

    private var userDataSource: UserDataSource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_motto)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val motto = intent?.getStringExtra("motto")
        if (motto != null) {
            etMotto.setText(motto)
            // Puts the cursor after the prefilled text so typing appends to it.
            etMotto.setSelection(motto.length)
        }

        etMotto.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length ?: 0
                // Toasts at length 65 (35 left), stays silent at 66, then toasts on every change
                // from 67 up, for example 67 gives 100 - 67 = 33.
                if (length == 65 || length >= 67) {
                    Toast.makeText(this@MottoActivity, "最多还能输入" + (100 - length) + "个字", Toast.LENGTH_SHORT).show()
                }

            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        // Set before the publish button is wired, so the !! in publishMotto holds once onCreate
        // has run.
        userDataSource = UserDataSource.getInstance(this)

        btnPublish.setOnClickListener { publishMotto() }


    }

    private fun publishMotto() {
        addSubscription(userDataSource!!.editMotto(etMotto.text.toString()),
                object : Subscriber<EditResult>() {
                    override fun onCompleted() {

                    }

                    override fun onError(throwable: Throwable?) {
                        warn(throwable?.message)
                        Subscription.sendException("save photo", throwable?.message)
                        Toast.makeText(this@MottoActivity, "保存失败" + throwable?.message, Toast.LENGTH_SHORT).show()
                    }

                    // Closes only on success, so after an error the typed text stays in the field
                    // for another try.
                    override fun onNext(result: EditResult) {
                        Toast.makeText(this@MottoActivity, "保存成功", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                })

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // The toolbar home arrow behaves like the back key.
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
