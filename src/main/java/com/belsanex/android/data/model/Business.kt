/*
 * Holds contact fields that default to placeholder text, and renders the phone number after a
 * fixed label prefix.
 */
package com.belsanex.android.data.model

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

data class Business(
    var id: Int = 0,
    var phone: String = "phoneNumber",
    var qq: String = "qqNumber",
    var email: String = "emailAddress",
    var extra: String = "extra"
) {
    fun phone(): SpannableString {
        val pre = "联系方式："
        val str = SpannableString(pre + phone)
        // The colored span runs from pre.length to the end, so only the number is tinted; an
        // 8-digit phone spans indices 5 to 13.
        str.setSpan(
            ForegroundColorSpan(Color.parseColor("#673AB7")),
            pre.length,
            str.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return str
    }
}
