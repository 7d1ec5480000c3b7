/*
 * Settings screen that clears the cache, opens the bind-list and about screens, logs out and
 * deletes the account. Logout does not sign out here: it finishes with RESULT_OK and an
 * "action"="logout" extra, and the calling screen acts on it. Account deletion asks for
 * confirmation in a dialog, then runs UserDataSource.abortMe. Its subscriber keeps the ok flag
 * from onNext and calls logout in onCompleted only when that flag was set. Leaving by the home
 * arrow also returns RESULT_OK but without the extra, which is how a caller can tell the two
 * apart.
 */
package com.belsanex.android.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.belsanex.android.R
import com.belsanex.android.about.AboutActivity
import com.belsanex.android.data.model.ActionResult
import com.belsanex.android.data.source.UserDataSource
import com.belsanex.android.login.ThirdpartyBindListActivity
import com.belsanex.android.ui.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_settings.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import rx.Subscriber

/**
 * 设置
 */
class SettingsActivity : BaseActivity() {

    companion object {
        const val REQUEST_ALBUM_FOR_IMAGE = 3333
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)

        clearCache.setOnClickListener {
            // Deletes the app's cache directory together with everything in it, then confirms with
            // a toast.
            cacheDir.deleteRecursively()
            toast("缓存已清除")
        }
        logout.setOnClickListener {
            logout()
        }
        thirdpartyBindList.setOnClickListener {
            startActivity<ThirdpartyBindListActivity>()
        }
        about.setOnClickListener {
            startActivity<AboutActivity>()
        }
        // The positive button only closes the dialog; the negative button is the one that starts
        // the deletion request.
        delUser.setOnClickListener {
            // 警告
            AlertDialog.Builder(this)
                    .setIcon(R.drawable.logo)
                    .setTitle("警告：此操作不可逆")
                    .setMessage("请问，您确定要销户吗")
                    .setPositiveButton("我点错了") { _, _ -> }
                    .setNegativeButton("我要销户") { _, _ ->
                        addSubscription(UserDataSource.getInstance(this).abortMe(), object : Subscriber<ActionResult>() {
                            // Written by onNext and read in onCompleted, so logout runs only after
                            // the stream ends with an ok result.
                            var done = false

                            // Completion ends the screen with the logout result once onNext saw
                            // the ok flag. A not-ok result or an error skips logout and leaves
                            // the screen open.
                            override fun onCompleted() {
                                if (done) logout()
                            }

                            override fun onError(e: Throwable?) {
                                toast("注销暂时不成功，请稍后重试")
                            }

                            override fun onNext(res: ActionResult?) {
                                // A null result or ok set to false both count as failure, so done
                                // stays false and no logout follows.
                                done = res?.ok == true
                                if (done) {
                                    toast("注销完成！")
                                } else {
                                    toast("注销暂时不成功，请稍后重试")
                                }
                            }
                        })
                    }.show()

        }
    }

    /**
     * Returns RESULT_OK with "action"="logout" so the caller performs the sign-out, then closes
     * this screen.
     */
    fun logout() {
        val intent = Intent()
        intent.putExtra("action", "logout")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        when (item?.itemId) {
            android.R.id.home -> {
                // RESULT_OK without the "action" extra means the caller sees no logout request.
                setResult(Activity.RESULT_OK)
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
