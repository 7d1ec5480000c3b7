package com.belsanex.android.app

/**
 * The app's settings: the third-party app ids and the debug switch. Each is read once from a
 * system property; the defaults are placeholders, not keys.
 */
object Constrains {
    /** "app.debug": logs the login and bind calls (without their codes and tokens). */
    @JvmField
    val isDebug: Boolean = System.getProperty("app.debug", "false").toBoolean()

    fun isDebug(): Boolean = isDebug

    val WX_APP_KEY: String = System.getProperty("wx.app_key", "wx0000000000000000")

    val WB_APP_KEY: String = System.getProperty("wb.app_key", "0000000000")
    val WB_REDIRECT_URL: String = System.getProperty("wb.redirect_url", "https://api.weibo.com/oauth2/default.html")
    val WB_SCOPE: String = System.getProperty("wb.scope", "all")

    val ALIPAY_APP_ID: String = System.getProperty("alipay.app_id", "0000000000000000")
    val ALIPAY_PID: String = System.getProperty("alipay.pid", "0000000000000000")

    /** The bind routes (user/weixinbind, user/smsbind, ...) as against the userinfo/ log-in routes. */
    fun isBindAction(action: String): Boolean = action.startsWith("user/") && action.endsWith("bind")
}
