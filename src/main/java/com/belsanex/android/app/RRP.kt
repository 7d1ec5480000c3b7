/*
 * Sets up process-wide services when the app starts. It returns early inside LeakCanary's analyzer
 * process; otherwise it installs leak detection, creates the MessageHandler that the companion's
 * sendMessage forwards to, and initialises WBUtils. On each start it compares the version code
 * stored in default preferences with the installed one and wipes the cache directory once per
 * upgrade. The companion also offers initUM, which an activity calls to set up analytics page
 * tracking and crash reporting.
 */
package com.belsanex.android.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Message
import android.preference.PreferenceManager

import androidx.multidex.MultiDex

import com.belsanex.android.push.MessageHandler
import com.belsanex.android.ui.activity.BaseActivity
import com.belsanex.android.wbapi.WBUtils
import com.belsanex.android.data.source.Subscription
import com.squareup.leakcanary.LeakCanary
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.UMCrash
import com.umeng.umcrash.UMCrashCallback

import okhttp3.Cache
import okhttp3.OkHttpClient

class RRP : Application() {
    companion object {
        /**
         * Preference key under which onCreate stores the last version code it saw; it is what
         * makes the cache wipe happen once per upgrade.
         */
        val VERSION_CODE = "com.belsanex.android.versionCode"

        val MAIN_PROCESS = "com.belsanex.android"

        //    最大缓存
        val MAX_IMAGE_CACHE_SIZE: Long = (1024 * 1024 * 16).toLong()

        private var messageHandler: MessageHandler? = null

        /**
         * Forwards to the handler created in onCreate; the safe call drops messages sent before
         * onCreate has run or after onTerminate.
         */
        fun sendMessage(msg: Message) {
            messageHandler?.sendMessage(msg)
        }

        /**
         * Takes an activity as the context; the crash callback reads Subscription.id each time a
         * report is built, so it carries the value current at crash time.
         */
        fun initUM(activity: BaseActivity) {
            //这里可以填入我们工程在友盟创建时得到的app_key
            UMConfigure.init(activity, "YOUR_UMENG_APP_KEY", "rrp1234", UMConfigure.DEVICE_TYPE_PHONE, "")
            //设置Activity页面统计模式为自动
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

            UMCrash.registerUMCrashCallback(object : UMCrashCallback {
                override fun onCallback(): String {
                    return Subscription.id.toString()
                }
            })
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Returning here keeps the app's own setup out of the process that runs heap analysis.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return
        }
        LeakCanary.install(this)
        messageHandler = MessageHandler(this)
        WBUtils.getInstance(this).initialize(this)
        OkHttpClient.Builder().cache(Cache(cacheDir, MAX_IMAGE_CACHE_SIZE)).build()
        //SharedPreference 存储上次程序记录的版本号，用于清理历史缓存
        val sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // The default of -1 makes a first install count as older than any real version. For
        // example, stored 12 against installed 13 wipes the cache and stores 13, while equal
        // values leave it alone.
        val ver = sp.getInt(VERSION_CODE, -1)
        val curVer = versionCode()
        if (ver < curVer) {
            cacheDir.deleteRecursively()
            // The new version is written only after the delete, so a start that dies mid-delete
            // wipes again next time.
            sp.edit().putInt(VERSION_CODE, curVer).apply()
        }
    }

    private fun versionCode(): Int {
        return packageManager.getPackageInfo(packageName, 0).versionCode
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installed here, before onCreate, so classes in secondary dex files can be loaded from
        // then on.
        MultiDex.install(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        messageHandler = null
    }

    /**
     * Finds this process's name by matching its pid against the running app processes, and returns
     * null when no entry matches.
     */
    private fun getCurProcessName(context: Context): String? {
        val pid = android.os.Process.myPid()
        val activityManager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in activityManager
                .runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return null
    }
}
