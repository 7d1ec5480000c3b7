/*
 * Runs the main screen, which holds four fragments in one container and switches between them by
 * showing one and hiding the other three as bottom-navigation items are picked. The activity is
 * the callback target for PhotoFragment and MeFragment and turns their events mostly into launches
 * of other activities. A head-image change passes through four steps: the album result in
 * onActivityResult, the copy and Luban compression in uploadImg, the upload through
 * Okhttp.publishHeadImg, and then publishHeadimgurl, which saves the URL and refreshes
 * meViewModel. All four steps share the progressBar view. onCreate also schedules a cache download
 * and an upgrade check four seconds after start, and the back button needs two quick presses to
 * leave.
 */
package com.belsanex.android.bottomnav

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.igexin.sdk.PushManager
import com.belsanex.android.R
import com.belsanex.android.app.RRP
import com.belsanex.android.bottomnav.me.MeFragment
import com.belsanex.android.bottomnav.me.MeViewModel
import com.belsanex.android.bottomnav.photo.AdPhotoViewModel
import com.belsanex.android.bottomnav.photo.HotPhotoViewModel
import com.belsanex.android.bottomnav.photo.NormalPhotoViewModel
import com.belsanex.android.bottomnav.photo.PhotoFragment
import com.belsanex.android.comment.CommentActivity
import com.belsanex.android.data.model.EditResult
import com.belsanex.android.data.model.Photo
import com.belsanex.android.data.model.Upgrade
import com.belsanex.android.data.model.UploadHead
import com.belsanex.android.data.source.Subscription
import com.belsanex.android.data.source.UpgradeDataSource
import com.belsanex.android.data.source.UserDataSource
import com.belsanex.android.data.source.remote.Okhttp
import com.belsanex.android.follow.FollowActivity
import com.belsanex.android.login.LoginActivity
import com.belsanex.android.publish.Publish2Activity
import com.belsanex.android.purse.PurseActivity
import com.belsanex.android.search.SearchActivity
import com.belsanex.android.service.DownloadService
import com.belsanex.android.settings.MottoActivity
import com.belsanex.android.settings.NicknameActivity
import com.belsanex.android.settings.SettingsActivity
import com.belsanex.android.settings.commentnotread.CommentNotReadActivity
import com.belsanex.android.share.ShareOrBindActivity
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.userinfo.UserInfoActivity
import com.belsanex.android.util.UIUtils
import com.belsanex.android.util.UploadImg

import java.io.File

import org.apache.commons.io.FileUtils
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import org.jetbrains.anko.startActivity

import rx.Subscriber

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Implements both fragment listener interfaces, so the callbacks from the photo lists and the
 * profile page are handled here.
 */
class BottomNavActivity : BaseActivity(),
    PhotoFragment.OnListFragmentInteractionListener,
    MeFragment.OnFragmentInteractionListener, AnkoLogger {

    /**
     * The four fragment fields are created in onCreate only while still null; the navigation
     * listener dereferences them with !!, so it relies on onCreate having assigned them first.
     */
    var photoFragment: PhotoFragment? = null
    var hotFragment: PhotoFragment? = null
    var adFragment: PhotoFragment? = null
    var meFragment: MeFragment? = null
    var meViewModel: MeViewModel? = null
    /**
     * Set by the first back press and cleared by a callback posted one second later; a second
     * press while it is true really goes back.
     */
    var backTouched: Boolean = false
    /**
     * Kept so that onDestroy can cancel the back-press toast if it is still showing.
     */
    var toast: Toast? = null
    /**
     * setBadge(Int) remembers the item view and its badge here, so setBadge(false) can later
     * remove that same badge view.
     */
    var bottomNavItemView: BottomNavigationItemView? = null
    var bottomNavBadge: View? = null
    /**
     * The value -1 means no download; onDestroy asks DownloadManager to remove the download only
     * when the id differs from -1.
     */
    var downloadId: Long = -1

    override fun shouldFinishActivity(): Boolean {
        return false
    }

    override fun onToFollow() {
        startActivity<FollowActivity>("isFrom" to false)
    }

    override fun onFromFollow() {
        startActivity<FollowActivity>("isFrom" to true)
    }

    /**
     * A true argument adds a badge to menu item index 3 through the private overload. Each true
     * call inflates a new view, and only the latest one is remembered for removal.
     */
    override fun setBadge(show: Boolean) {
        if (show) {
            setBadge(3)
        } else {
            bottomNavItemView?.removeView(bottomNavBadge)
        }
    }

    override fun getPersimissons(): List<String> {
        return listOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    companion object {
        private var START_4_SETTINGS = 0x400
        private var REQUEST_ALBUM_FOR_HEAD_IMAGE = 0x448
        const val REQUEST_CODE_INSTALL_APP = 0x1000
    }

    override fun onCommentAggrement() {
        startActivity<CommentNotReadActivity>()
    }

    /**
     * The result comes back to onActivityResult under START_4_SETTINGS, where an "action" extra of
     * "logout" ends the session.
     */
    override fun onSetting() {
        startActivityForResult(
            Intent(this, SettingsActivity::class.java),
            START_4_SETTINGS
        )
    }

    override fun onPurseOpen() {
        startActivity<PurseActivity>()
    }

    /**
     * Uses Subscription.id as the uid and pairs it with the given name.
     */
    override fun onPhoto(uname: String) {
        startActivity<UserInfoActivity>("uid" to Subscription.id, "uname" to uname)
    }

    /**
     * Opens the profile only when the photo has both a uid and a uname; if either is null, nothing
     * happens.
     */
    override fun onUserInfo(photo: Photo) {
        photo.uid?.also { uid ->
            photo.uname?.also { uname ->
                startActivity<UserInfoActivity>("uid" to uid, "uname" to uname)
            }
        }
    }

    override fun onConversation() {

    }

    override fun onLogOut() {
        logout()
    }

    /**
     * The picked image comes back to onActivityResult under REQUEST_ALBUM_FOR_HEAD_IMAGE, which
     * calls uploadImg with the first URI.
     */
    override fun onHeadEdit() {
        startActivityForResult(
            UploadImg.requestSingleAlbumIntent,
            REQUEST_ALBUM_FOR_HEAD_IMAGE
        )
    }

    /**
     * The spinner is shown first and is hidden later by the failure callbacks or by
     * publishHeadimgurl.
     */
    private fun uploadImg(uri: Uri) {
        findViewById<ContentLoadingProgressBar>(R.id.progressBar).show()
        Luban.with(this)
            .load(File(cacheDir.toString() + File.separator + "upload" + File.separator + System.currentTimeMillis()).also {
                FileUtils.copyToFile(
                    contentResolver.openInputStream(uri),
                    it
                )
            })
            .ignoreBy(1000)
            .setTargetDir(cacheDir.toString())
            .filter { path -> !TextUtils.isEmpty(path) && (path?.endsWith(".gif") == false) }
            .setCompressListener(object : OnCompressListener {
                // The compressed file is uploaded only if it is non-null and exists on disk.
                override fun onSuccess(file: File?) {
                    if (file != null && file.exists()) {
                        Okhttp.publishHeadImg(this@BottomNavActivity, file, object : Okhttp.OnUploadHeadListener {
                            override fun onFailure(msg: String) {
                                // The UI work is posted with runOnUiThread because the view and
                                // the toast need the main thread.
                                runOnUiThread {
                                    findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                                    Toast.makeText(this@BottomNavActivity, msg, Toast.LENGTH_SHORT).show()
                                }
                            }

                            // The spinner stays visible here; publishHeadimgurl hides it once
                            // saving the URL finishes or fails.
                            override fun onComplete(upload: UploadHead) {
                                publishHeadimgurl(upload.url!!)
                            }
                        })
                    }
                }

                override fun onStart() {

                }

                // A compression error hides the spinner and reports the exception message, or
                // "compress error" when there is none, before showing a toast.
                override fun onError(e: Throwable?) {
                    runOnUiThread {
                        findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                        Subscription.sendException("upload photo", e?.message ?: "compress error")
                        Toast.makeText(this@BottomNavActivity, "图片压缩出现了一点问题", Toast.LENGTH_SHORT).show()
                    }
                }

            })
            .launch()
    }

    fun publishHeadimgurl(headimgurl: String) {
        // An empty URL is not sent to editHeadimgurl; the upload's spinner goes.
        if (headimgurl.isEmpty()) {
            runOnUiThread { findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide() }
            return
        }
        // onNext shows a toast and reloads the profile through meViewModel.onSetup; either
        // onCompleted or onError hides the spinner.
        addSubscription(UserDataSource.getInstance(this)
            .editHeadimgurl(headimgurl),
            object : Subscriber<EditResult>() {
                override fun onNext(t: EditResult?) {
                    runOnUiThread {
                        Toast.makeText(this@BottomNavActivity, "更换完成", Toast.LENGTH_SHORT).show()
                        meViewModel?.onSetup()
                    }
                }

                override fun onCompleted() {
                    runOnUiThread {
                        findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                    }
                }

                override fun onError(e: Throwable?) {
                    runOnUiThread {
                        findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                        Toast.makeText(this@BottomNavActivity, "上传出现了一点问题", Toast.LENGTH_SHORT).show()
                    }
                }

            })
    }

    override fun onMottoEdit() {
        // Passes the current motto, or an empty string when the view model or its field is null.
        startActivity<MottoActivity>("motto" to (meViewModel?.motto?.get() ?: ""))
    }

    override fun onNicknameEdit() {
        startActivity<NicknameActivity>("nickname" to (meViewModel?.nickname?.get() ?: ""))
    }

    override fun onComment(photo: Photo) {
        // The comment screen opens only for photos whose uid is non-null.
        photo.uid?.also {
            CommentActivity.start(this, photo)
        }
    }

    override fun onImCall(uid: String) {

    }

    override fun onShare(photo: Photo) {
        ShareOrBindActivity.startShare(this, photo)
    }

    /**
     * Used by upgrade as the installed version to compare with the server's version_code.
     */
    private fun versionCode(): Int {
        return packageManager.getPackageInfo(packageName, 0).versionCode
    }

    override fun onDestroy() {
        super.onDestroy()

        // Any error from the download service is only printed, so destroying the activity goes on.
        try {
            if (downloadId != -1L) {
                val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadManager.remove(downloadId)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        toast?.cancel()
    }

    /**
     * The API-level check comes first so that canRequestPackageInstalls is only called on Android
     * O and later.
     */
    private fun canInstallPackages(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.canRequestPackageInstalls()
    }

    /**
     * Does nothing when offline. A dialog appears only when the server version is strictly newer:
     * installed 12 with server 13 shows it, but server 12 does not.
     */
    private fun upgrade() {
        if (!UIUtils.isNetworkAvailable(this)) {
            return
        }
        val upgradeDataSource = UpgradeDataSource.getInstance(this)
        val versionCode = versionCode()
        addSubscription(upgradeDataSource.getUpgradeInfo(),
            object : Subscriber<Upgrade>() {
                override fun onNext(t: Upgrade?) {
                    if (t != null && t.version_code > versionCode) {
                        AlertDialog.Builder(this@BottomNavActivity).setTitle("发现新版本")
                            .setMessage(t.description)
                            .setNegativeButton("暂不更新") { _, _ ->

                            }
                            .setPositiveButton("立即更新") { _, _ ->
                                UIUtils.openBrowser(this@BottomNavActivity, t.dl_url)
                            }
                            .setCancelable(false).create().show()
                    }
                }

                override fun onCompleted() {

                }

                // Failures are only logged, and the user sees nothing.
                override fun onError(e: Throwable?) {
                    info(e?.message)
                }

            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bottom_nav)
        setSupportActionBar(findViewById<Toolbar>(R.id.mToolbar))
        RRP.initUM(this)
        findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()

        PushManager.getInstance().initialize(this)

        // The Handler is created on the main thread in onCreate, so the download start and the
        // upgrade check run there after 4000 ms.
        Handler()
            .postDelayed({
                DownloadService.startCacheDownload(this)
                upgrade()
            }, 4000)
        photoFragment = photoFragment ?: PhotoFragment.newInstance(NormalPhotoViewModel(this))
        hotFragment = hotFragment ?: PhotoFragment.newInstance(HotPhotoViewModel(this))
        adFragment = adFragment ?: PhotoFragment.newInstance(AdPhotoViewModel(this))
        meViewModel = this.meViewModel ?: MeViewModel(this)
        meFragment = this.meFragment ?: MeFragment.newInstance(this.meViewModel!!)
        // All four fragments share one container and three start hidden; switching tabs only
        // changes visibility, so each fragment keeps its state.
        supportFragmentManager.beginTransaction()
            .add(R.id.nav_fragment, photoFragment!!)
            .add(R.id.nav_fragment, hotFragment!!)
            .add(R.id.nav_fragment, meFragment!!)
            .add(R.id.nav_fragment, adFragment!!)
            .hide(hotFragment!!)
            .hide(meFragment!!)
            .hide(adFragment!!)
            .commit()
        findViewById<ImageView>(R.id.addPhoto).setOnClickListener {
            startActivity<Publish2Activity>()
        }
        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            startActivity<SearchActivity>()
        }
        findViewById<BottomNavigationView>(R.id.navigation).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        // The listener is set first, so selecting R.id.search fires it and hotFragment becomes the
        // first visible page.
        findViewById<BottomNavigationView>(R.id.navigation).setSelectedItemId(R.id.search)
    }

    /**
     * Only indices 0 to 3 are accepted. getChildAt(0) is taken to be the menu view, and the badge
     * is inflated with it as parent for layout params but not attached, then added to the chosen
     * item view; for example, i = 3 badges the fourth item.
     */
    private fun setBadge(i: Int) {
        if (i < 0 || i > 3) {
            return
        }

        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        val bottomNavigationMenuView = navigation.getChildAt(0)
        if (bottomNavigationMenuView is BottomNavigationMenuView) {
            val view = bottomNavigationMenuView.getChildAt(i)
            if (view is BottomNavigationItemView) {
                bottomNavItemView = view
                bottomNavBadge = LayoutInflater.from(this).inflate(
                    R.layout.bottom_menu_badge,
                    bottomNavigationMenuView,
                    false
                )
                view.addView(bottomNavBadge)
            }
        }
    }

    private fun logout() {
        // Finishes this screen after starting login with "relogin", so going back does not return
        // to the old session.
        startActivity<LoginActivity>("action" to "relogin")
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, so cancelling the album or settings does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == START_4_SETTINGS && resultCode == Activity.RESULT_OK) {
                val action = data?.getStringExtra("action")
                if (action == "logout") {
                    logout()
                }
            }
            if (requestCode == REQUEST_ALBUM_FOR_HEAD_IMAGE) {
                if (data != null) {
                    try {
                        val staticUris = UploadImg.getAlbumUris(data)
                        // Only the first selected URI is uploaded, and an empty list is ignored.
                        if (staticUris.isNotEmpty()) {
                            uploadImg(staticUris[0])
                        }
                    } catch (e: Throwable) {
                        // Errors from reading the album result hide the spinner and are reported
                        // with the "album request" label.
                        findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                        Subscription.sendException("album request", e.message)
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Maps ad to adFragment, photos to photoFragment, search to hotFragment and me to meFragment.
     * Each branch shows one and hides the other three, and returns true so the item is marked
     * selected. An unknown id returns false and leaves the selection as it was.
     */
    private val mOnNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.ad -> {
                    supportFragmentManager.beginTransaction()
                        .show(adFragment!!)
                        .hide(meFragment!!)
                        .hide(photoFragment!!)
                        .hide(hotFragment!!)
                        .commit()
                    return true
                }
                R.id.photos -> {
                    supportFragmentManager.beginTransaction()
                        .show(photoFragment!!)
                        .hide(meFragment!!)
                        .hide(hotFragment!!)
                        .hide(adFragment!!)
                        .commit()
                    return true
                }

                R.id.search -> {
                    supportFragmentManager.beginTransaction()
                        .show(hotFragment!!)
                        .hide(photoFragment!!)
                        .hide(meFragment!!)
                        .hide(adFragment!!)
                        .commit()
                    return true
                }

                R.id.me -> {
                    supportFragmentManager.beginTransaction()
                        .show(meFragment!!)
                        .hide(photoFragment!!)
                        .hide(hotFragment!!)
                        .hide(adFragment!!)
                        .commit()
                    return true
                }
            }
            return false
        }
    }

    /**
     * Presses at 0 ms and 600 ms exit. Presses at 0 ms and 1200 ms each show the toast, because
     * the flag was reset in between.
     */
    override fun onBackPressed() {
        if (backTouched) {
            super.onBackPressed()
        } else {
            backTouched = true
            toast = Toast.makeText(this, "再次点击就会退出了哦", Toast.LENGTH_SHORT)
            toast?.show()

            Handler().postDelayed({ backTouched = false }, 1000)
        }
    }
}
