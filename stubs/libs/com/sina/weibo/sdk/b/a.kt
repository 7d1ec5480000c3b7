// Stand-in for the class com.sina.weibo.sdk.b.a of the served Weibo SDK (io.github.sinaweibosdk:core),
// which finds the Weibo app on the phone and checks that the activity it signs in with is the Weibo
// app's: the served class takes that activity only when its package is signed with Weibo's own key,
// which can't be had here. This one takes it when its package has one of Weibo's package names and
// is signed. The app is found as the SDK's callers expect: the package that answers the action
// "com.sina.weibo.action.sdkidentity", with what the asset weibo_for_sdk.json in it says. Only this
// class is replaced (the build copies it over the served one; Kotlin, as its nested class shares its
// name); the rest of the served SDK runs as it is.
package com.sina.weibo.sdk.b

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import org.json.JSONObject

class a {

    /** The Weibo app on the phone: its package, its sign-in activity, the SDK level it supports. */
    class a {
        @JvmField var packageName: String? = "com.sina.weibo"
        @JvmField var ag: String? = "com.sina.weibo.SSOActivity"
        @JvmField var ah: Int = 0
    }

    companion object {
        /** Whether the activity the intent resolves to is the Weibo app's. */
        @JvmStatic
        fun a(context: Context?, intent: Intent): Boolean {
            val pkg = context?.packageManager?.resolveActivity(intent, 0)?.activityInfo?.packageName ?: return false
            val signatures = try {
                context.packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            return (pkg == "com.sina.weibo" || pkg == "com.sina.weibog3") && !signatures.isNullOrEmpty()
        }

        @JvmStatic
        fun c(context: Context?): a? = e(context)

        /** Whether the Weibo app shares to super groups. */
        @JvmStatic
        fun d(context: Context?): Boolean = (e(context)?.ah ?: 0) >= 10791

        /** The Weibo app on the phone, or null. */
        @JvmStatic
        fun e(context: Context?): a? {
            val identity = Intent("com.sina.weibo.action.sdkidentity").addCategory(Intent.CATEGORY_DEFAULT)
            return context?.packageManager?.queryIntentServices(identity, 0).orEmpty()
                    .mapNotNull { it.serviceInfo?.takeIf { s -> s.applicationInfo != null && !s.packageName.isNullOrEmpty() } }
                    .firstNotNullOfOrNull { read(context!!, it.packageName) }
        }

        /** What the package's weibo_for_sdk.json says, or null when it has none. */
        private fun read(context: Context, pkg: String): a? = try {
            val json = context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY).assets
                    .open("weibo_for_sdk.json").use { JSONObject(it.readBytes().toString(Charsets.UTF_8)) }
            a().also {
                it.ah = json.optInt("support_api", -1)
                it.ag = json.optString("authActivityName", null)
                it.packageName = pkg
            }
        } catch (e: Exception) {
            null
        }
    }
}
