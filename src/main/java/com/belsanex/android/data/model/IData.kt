package com.belsanex.android.data.model

import android.text.format.DateUtils

/**
 * isExpire treats anything older than 3600000 ms, one hour, as expired.
 */
abstract class IData {
    /**
     * 创建时间
     */
    var mCreateTime: Long = 0
    abstract fun getModelIdentity(): Int
    /**
     * 超过一个小时视为过期
     */
    fun isExpire(): Boolean = (System.currentTimeMillis() - mCreateTime) > DateUtils.HOUR_IN_MILLIS
}
